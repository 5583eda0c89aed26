/*
 * Carries the full data returned once a knowledge item is created: the KnowledgeCreateModel
 * detail, permission, associated people and organizations, and read count. It also converts that
 * detail into the KnowledgeMini2 shape that list views use.
 */
package com.tr.model.knowledge;

import com.tr.model.demand.AssoNewData;
import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.List;

/**
 * 创建知识成功后获取到的完整的数据
 * 
 */
public class KnowledgeCreateBean implements Serializable {

	public KnowledgeCreateModel knowledgeDetail;
	public int updateDynamic;
	public Permission permission;
	public List<AssoNewData> asso; // 人 和 组织
	public long readCount;//阅读量

	/**
	 * 转成 列表model
	 * @return
	 */
	public KnowledgeMini2 toKnowledgeMini2(){
		KnowledgeMini2 mKnowledgeMini2 = new KnowledgeMini2();
		// Long.parseLong and Integer.parseInt throw NumberFormatException on a non-numeric id or
		// columnid. A null knowledgeDetail fails here with NullPointerException.
		mKnowledgeMini2.id = Long.parseLong(knowledgeDetail.id);
		mKnowledgeMini2.type = Integer.parseInt(knowledgeDetail.columnid);//type,
		mKnowledgeMini2.title = knowledgeDetail.title;
		// content fills both desc and content. source is left empty because the model carries no
		// source.
		mKnowledgeMini2.desc = knowledgeDetail.content;
		mKnowledgeMini2.source = "";
		mKnowledgeMini2.modifytime = knowledgeDetail.modifytime;
		mKnowledgeMini2.pic = knowledgeDetail.pic;//pic
		// The tag list is shared by reference, not copied, so changes through either object show
		// in both.
		mKnowledgeMini2.tagIds =  knowledgeDetail.tagList;//tagIds
		mKnowledgeMini2.content = knowledgeDetail.content;
		mKnowledgeMini2.uid = knowledgeDetail.uid;
		return mKnowledgeMini2;
	}

}

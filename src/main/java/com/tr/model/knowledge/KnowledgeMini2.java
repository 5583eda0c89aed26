/*
 * Serializable knowledge entry built on ResourceBase that carries column, owner, tag and sharing
 * data. Its one method with logic, toJTFile, turns the entry into a share card for other screens,
 * much as Knowledge2 does, but it fills more reserved slots.
 */
package com.tr.model.knowledge;

import android.text.TextUtils;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.tr.model.obj.ResourceBase;
import java.util.List;

public class KnowledgeMini2 extends ResourceBase {

	private static final long serialVersionUID = 1L;

	public int columnId;
	public String columnpath;
	public Connections connections;
	public String content;
	public String createUserId;
	public String desc;
	public long id;
	public boolean isCollected;
	public String modifytime;
	public String pic;
	public int privated;
	public long shareId;
	public String source;
	public List<Long> tagIds;
	public String title;
	public int type;
	public long uid;
	public String username;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 分享用：知识 mType 为 13，taskId 为知识 id，mSuffixName 为摘要，mUrl 为封面。
	 */
	public JTFile toJTFile() {
		JTFile jtFile = new JTFile();
		jtFile.mType = 13;
		jtFile.mTaskId = id + "";
		jtFile.taskId = id + "";
		jtFile.mFileName = title;
		jtFile.fileName = title;
		jtFile.mSuffixName = !TextUtils.isEmpty(desc) ? desc : content;
		jtFile.mUrl = pic;
		// Unlike Knowledge2, this card also carries the column path in reserved1 and the share id
		// in reserved3. The share id is written as a decimal string, so a share id of 0 gives "0"
		// rather than an empty value.
		jtFile.reserved1 = columnpath;
		jtFile.reserved2 = type + "";
		jtFile.reserved3 = shareId + "";
		jtFile.virtual = type + "";
		return jtFile;
	}
}

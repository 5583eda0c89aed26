/*
 * Shared-contact entry with an id, a jump type, content text and a selection tag, plus
 * BaseObject's audit fields.
 */
package com.tr.model.model;

//人脉共同关系人
public class PeopleContactComm extends BaseObject {

	public static final long serialVersionUID = 4163067227295889019L;

	public Long id;

	public Integer parentType;// 跳转类型

	public String content;

	public PeopleSelectTag typeTag;

}

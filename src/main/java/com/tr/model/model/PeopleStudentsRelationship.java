/*
 * A relationship entry that pairs a selected type tag with its text content.
 */
package com.tr.model.model;

/** 人脉关系 **/
public class PeopleStudentsRelationship extends BaseObject{
    public PeopleSelectTag typeTag;
    public String content;
    public Long id;// 主键

}

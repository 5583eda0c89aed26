/*
 * One tag row: owning user id, tag id, tag name and a count.
 */
package com.tr.model.upgrade.bean.response;

public class PersonTagBean {
    public long userId;
    public long tagId;
    public String tagName;
    public long num;
}

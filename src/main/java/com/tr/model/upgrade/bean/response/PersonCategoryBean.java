/*
 * One category entry: a numeric id and a name.
 */
package com.tr.model.upgrade.bean.response;

public class PersonCategoryBean {
    public long id;
    public String name;
}

/*
 * Question fields: answerer type, title, type code and description text.
 */
package com.tr.model.upgrade.bean.response;

public class QuesttionBean {
    public int answererType;
    public String title;
    public int type;
    public String describe;
}

/*
 * A plain id and name pair sent in requests. Both are Strings with a getter and setter each, and
 * nothing checks their values.
 */
package com.tr.model.upgrade.bean.request;

import java.io.Serializable;

/**
 * 请求中的一个标签或目录：id 与名称
 */
public class LabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

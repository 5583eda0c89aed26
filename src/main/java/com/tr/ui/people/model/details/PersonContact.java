package com.tr.ui.people.model.details;

import java.io.Serializable;

/**
 * 一项联系方式或自定义字段: name 是标签, content 是内容.
 * type: 1 电话, 2 工作电话, 3 传真, 4 邮箱, 5 网址, 6 社交, 7 地址, N 自定义; subtype 从 1 数起.
 */
public class PersonContact implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String content;
    public String type;
    public String subtype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

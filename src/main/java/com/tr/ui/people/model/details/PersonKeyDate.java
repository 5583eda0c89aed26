/*
 * Serializable name-and-content pair for one key date; content is a plain string, so no date
 * format is enforced here.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;

/**
 * 重要日期: 第一项是出生日期
 */
public class PersonKeyDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String content;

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
}

/*
 * One label in a save request, holding a tag id and a tag name.
 */
package com.tr.model.upgrade.bean.request;

import java.io.Serializable;

/**
 * 保存客户标签时的一个标签
 */
public class SaveCustomLabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tagId;
    private String tagName;

    public SaveCustomLabelBean() {
    }

    /**
     * Sets both fields at once. The no-arg constructor leaves both null, and afterwards only
     * `tagName` can be set.
     */
    public SaveCustomLabelBean(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}

/*
 * Serializable custom section made of a name plus a list of PersonContact units.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义模块: 名称和若干字段
 */
public class PersonCustom implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<PersonContact> customUnits;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PersonContact> getCustomUnits() {
        // Created on first read and stored, so getCustomUnits never returns null and additions to
        // the returned list stay in this object.
        if (customUnits == null) {
            customUnits = new ArrayList<PersonContact>();
        }
        return customUnits;
    }

    public void setCustomUnits(List<PersonContact> customUnits) {
        this.customUnits = customUnits;
    }
}

/*
 * Serializable pair of a family member's name and relation, both free-text strings with getters
 * and setters and no checks.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class PersonFamilyMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String relation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}

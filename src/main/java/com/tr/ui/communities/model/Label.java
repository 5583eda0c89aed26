/*
 * Represents one community label by id, name and type; equality, hashing and toString all depend
 * on the name alone.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/** 社群标签 */
public class Label implements Serializable {
    private static final long serialVersionUID = 5120398724151037716L;

    private long id;
    private String name;
    private int type; // 0 系统标签，1 自定义标签

    public Label() {
    }

    public Label(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Label)) return false;
        Label other = (Label) o;
        // Id and type are ignored, so two labels with the same name are equal and a HashSet keeps
        // only the first; two null names also count as equal.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        // Returns the name, so the label text is what appears in string output; this is null when
        // no name was set.
        return name;
    }
}

package com.tr.ui.file.bean;

import java.io.Serializable;

public class Document implements Serializable {

    private String name;
    private String path;
    private String size;
    private int icon_id;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

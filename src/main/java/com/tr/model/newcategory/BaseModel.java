/*
 * Base for list items that track two UI flags, selected and expanded, both false until their
 * setters change them.
 */
package com.tr.model.newcategory;

public class BaseModel {
    public boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelect(boolean select) {
        selected = select;
    }

    protected boolean isExpand;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }


}

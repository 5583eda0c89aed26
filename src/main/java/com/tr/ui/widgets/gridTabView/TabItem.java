/*
 * Holds one grid tab entry as a serializable value: a name and id fixed at construction, plus a
 * selected flag that callers toggle.
 */
package com.tr.ui.widgets.gridTabView;

import java.io.Serializable;

/**
 * 网格标签里的一项：名称、id 和是否选中
 */
public class TabItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private long id;
    private boolean selected;

    public TabItem(String name, long id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter, so name and id never change after construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

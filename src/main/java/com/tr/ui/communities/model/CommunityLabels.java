/*
 * Groups a community's labels into a system list and a user-defined list, each created empty on
 * first access.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 社群标签列表：系统标签与自定义标签 */
public class CommunityLabels implements Serializable {
    private static final long serialVersionUID = -1840392754417906712L;

    private List<Label> sysLabels;
    private List<Label> userLabels;

    /**
     * Lazily creates and stores the list, so the result is never null and items added to it stay
     * in this object.
     */
    public List<Label> getSysLabels() {
        if (sysLabels == null) {
            sysLabels = new ArrayList<Label>();
        }
        return sysLabels;
    }

    public List<Label> getUserLabels() {
        if (userLabels == null) {
            userLabels = new ArrayList<Label>();
        }
        return userLabels;
    }
}

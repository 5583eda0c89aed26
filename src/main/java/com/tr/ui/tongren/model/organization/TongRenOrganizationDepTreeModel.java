/*
 * Holds one node of a department tree. nid and pid link the node to its parent, t carries the
 * department itself, and children holds the sub-nodes, so the tree nests recursively. The
 * selected, tier and unfolded fields are transient state for the view and are read and written
 * through plain accessors.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.List;

/**
 * 分组树的一个节点：t 为分组，children 为子节点
 */
public class TongRenOrganizationDepTreeModel implements Serializable {
    private static final long serialVersionUID = -1526893318624937604L;

    private long nid;
    private long pid;
    private TongRenOrganizationDepModel t;
    private List<TongRenOrganizationDepTreeModel> children;

    /**
     * Being transient, these fields reset to false, 0 and false after Java deserialization, so
     * selection and expand state are not kept.
     */
    private transient boolean selected;
    private transient int tier;
    private transient boolean unfolded;

    public long getNid() {
        return nid;
    }

    public long getPid() {
        return pid;
    }

    public TongRenOrganizationDepModel getT() {
        return t;
    }

    public List<TongRenOrganizationDepTreeModel> getChildren() {
        return children;
    }

    /**
     * Null-safe check: false for a null or empty children list. getChildren itself can return
     * null, so callers should test this first.
     */
    public boolean getHasChildren() {
        return children != null && children.size() > 0;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public boolean getUnfolded() {
        return unfolded;
    }

    public void setUnfolded(boolean unfolded) {
        this.unfolded = unfolded;
    }
}

package com.tr.ui.communities.model;

import com.tr.model.demand.ASSORPOK;

import java.io.Serializable;
import java.util.List;

/**
 * 社群详情数据：社群信息、关联、标签、权限设置
 */
public class CommunityDetailRes implements Serializable {
    private static final long serialVersionUID = 3412087519620443711L;

    private ImMucinfo community; // 社群信息
    private ASSORPOK asso; // 关联资源
    private List<Label> labels; // 标签
    private CreateSet set; // 权限设置

    public ImMucinfo getCommunity() {
        return community;
    }

    public void setCommunity(ImMucinfo community) {
        this.community = community;
    }

    public ASSORPOK getAsso() {
        return asso;
    }

    public void setAsso(ASSORPOK asso) {
        this.asso = asso;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public CreateSet getSet() {
        return set;
    }
}

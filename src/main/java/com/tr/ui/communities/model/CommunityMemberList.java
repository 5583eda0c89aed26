/*
 * Holds one list of community members together with a total count that is stored separately from
 * the list's size.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityMemberList implements Serializable{

    private static final long serialVersionUID = -5338988069886239829L;
    private List<CommunityMember> communityMemberList;    // 成员数据列表
    private int total;    // 数据总个数

    /**
     * Never returns null: an empty list is created and stored on first access, so adding to the
     * returned list changes this object.
     */
    public List<CommunityMember> getMemberList() {
        if (communityMemberList == null) {
            communityMemberList = new ArrayList<CommunityMember>();
        }
        return communityMemberList;
    }

    /**
     * Passing null here makes the next getMemberList call create a fresh empty list.
     */
    public void setMemberList(List<CommunityMember> memberList) {
        this.communityMemberList = memberList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}

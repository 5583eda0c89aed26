package com.tr.ui.communities.adapter;

import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.organization2.adapter.AvatarStripAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选社群成员的头像条（横向）。显示 setMembers 给的列表本身，调用方改了列表后 notifyDataSetChanged
 */
public class SelectedMemberAdapter extends AvatarStripAdapter<CommunityMember> {

    public void setMembers(List<CommunityMember> members) {
        items = members == null ? new ArrayList<CommunityMember>() : members;
    }

    @Override
    protected String picture(CommunityMember item) {
        return item.getImage();
    }

    @Override
    protected String name(CommunityMember item) {
        return item.getName();
    }
}

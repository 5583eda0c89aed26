package com.tr.ui.communities.im;

import android.content.Context;
import android.widget.TextView;

import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.tongren.adapter.TwoLineAdapter;
import com.tr.model.obj.IMBaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群聊天记录搜索结果：发送人（按成员列表取名字）和消息内容、时间
 */
public class CommunitySearchChatRecordAdapter extends TwoLineAdapter<IMBaseMessage> {

    private ArrayList<CommunityMember> memberList = new ArrayList<CommunityMember>();

    public CommunitySearchChatRecordAdapter(Context context) {
        super(context);
    }

    public void cleaDataList() {
        dataList.clear();
    }

    public void setMemberList(List<CommunityMember> list) {
        memberList.clear();
        if (list != null) {
            memberList.addAll(list);
        }
    }

    public ArrayList<CommunityMember> getMemberList() {
        return memberList;
    }

    private String getSenderName(IMBaseMessage message) {
        String senderId = message.getSenderID();
        if (senderId != null) {
            for (CommunityMember member : memberList) {
                if (senderId.equals(String.valueOf(member.getUserId()))) {
                    return member.getName();
                }
            }
        }
        return message.getSenderName() == null ? "" : message.getSenderName();
    }

    @Override
    protected void bind(IMBaseMessage message, TextView name, TextView content) {
        String time = message.getTime() == null ? "" : message.getTime();
        name.setText(getSenderName(message) + "  " + time);
        content.setText(message.getContent() == null ? "" : message.getContent());
    }
}

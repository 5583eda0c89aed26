package com.tr.ui.communities.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.ui.communities.model.CommunityMember;
import com.tr.welrolor.obj.IMBaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群聊天记录搜索结果：发送人（按成员列表取名字）和消息内容、时间
 */
public class CommunitySearchChatRecordAdapter extends BaseAdapter {

    private Context context;
    private List<IMBaseMessage> dataList = new ArrayList<IMBaseMessage>();
    private ArrayList<CommunityMember> memberList = new ArrayList<CommunityMember>();

    public CommunitySearchChatRecordAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<IMBaseMessage> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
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
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        IMBaseMessage message = dataList.get(position);
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        TextView content = (TextView) convertView.findViewById(android.R.id.text2);
        String time = message.getTime() == null ? "" : message.getTime();
        name.setText(getSenderName(message) + "  " + time);
        content.setText(message.getContent() == null ? "" : message.getContent());
        return convertView;
    }
}

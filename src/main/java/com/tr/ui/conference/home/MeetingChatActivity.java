/*
 * Opens the group chat for an activity and fills defaults into the launching intent before the
 * parent chat screen starts. It then sends every outgoing text or rich message under the topic id
 * read from the intent.
 */
package com.tr.ui.conference.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.tr.ui.im.GroupChatActivity;
import com.tr.model.obj.JTFile;

/**
 * 活动群聊："meetingId" 为活动的群聊 id，"topicId" 为议题（可空，消息发到该议题下），"type"、"index" 为打开方式与起始页
 */
public class MeetingChatActivity extends GroupChatActivity {

    private long mTopicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String meetingId = getIntent().getStringExtra("meetingId");
        // The meeting id is used as the group id only when no group id was passed. The title gets
        // its fixed text only when it is empty.
        if (TextUtils.isEmpty(getIntent().getStringExtra("groupId"))) {
            getIntent().putExtra("groupId", meetingId);
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            getIntent().putExtra("title", "活动群聊");
        }
        String topicId = getIntent().getStringExtra("topicId");
        // A missing or non-numeric topic id falls back to 0, e.g. "12a" gives 0.
        try {
            mTopicId = TextUtils.isEmpty(topicId) ? 0 : Long.parseLong(topicId);
        } catch (NumberFormatException e) {
            mTopicId = 0;
        }
        // The extras are written before super.onCreate, so they are already in the intent when the
        // parent runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void sendMessage(int sendType, String strText) {
        // sendType is ignored; every text goes through the group send with the stored topic id.
        groupSendMucMessage(strText, mTopicId);
    }

    @Override
    public void sendRichMessage(int type, JTFile jtFile) {
        groupSendRichMessage(type, jtFile, mTopicId);
    }
}

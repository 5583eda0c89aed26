package com.tr.ui.im;

import android.os.Bundle;
import android.text.TextUtils;

import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.SendMessages;
import com.tr.model.im.ChatDetail;
import com.tr.model.obj.IMBaseMessage;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.net.RetrofitHelper;

import java.util.HashMap;

/**
 * 单聊: the conversation with the person in the "ChatDetail" extra (thatID, thatName, thatImage).
 */
public class ChatActivity extends ChatBaseActivity {

    private ChatDetail chatDetail;

    @Override
    public void initJabActionBar() {
        ChatDetail detail = (ChatDetail) getIntent().getSerializableExtra("ChatDetail");
        String name = detail == null ? null : detail.thatName;
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), TextUtils.isEmpty(name) ? "聊天" : name, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chatDetail = (ChatDetail) getIntent().getSerializableExtra("ChatDetail");
        if (chatDetail == null) {
            chatDetail = new ChatDetail();
        }
        super.onCreate(savedInstanceState);
        getMessageRecord(0);
    }

    private long thatId() {
        try {
            return Long.parseLong(chatDetail.thatID);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getChatAvatar() {
        return chatDetail.thatImage;
    }

    @Override
    public void getMessageRecord(int page) {
        loadRecord(page, RetrofitHelper.getChatRequestApi().getChatMessages(thatId(), page, PAGE_SIZE));
    }

    @Override
    public void sendMessage(int sendType, String strText) {
        appendOwnMessage(sendType, strText, null);
        send(sendType, strText, null);
    }

    @Override
    public void sendRichMessage(int type, JTFile jtFile) {
        IMBaseMessage message = appendOwnMessage(type, null, jtFile);
        send(type, messageText(message), jtFile);
    }

    private void send(int type, String text, JTFile jtFile) {
        SendMessages sendMessages = newSendMessages(chatDetail.thatName, type, text);
        sendMessages.jtContactID = thatId();
        HashMap<String, SendMessages> chats = new HashMap<String, SendMessages>();
        chats.put(chatDetail.thatID == null ? "" : chatDetail.thatID, sendMessages);
        post(chats, new HashMap<String, SendMessages>(), jtFile);
    }

    @Override
    public void bindData(int tag, Object object) {
        if (tag == 3018 && object == null) {
            showToast("发送失败");
        }
    }
}

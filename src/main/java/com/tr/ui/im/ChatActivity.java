package com.tr.ui.im;

import android.os.Bundle;
import android.text.TextUtils;

import com.tr.App;
import com.tr.ellazo.IMReqUtil;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.welrolor.SendMessages;
import com.tr.welrolor.im.ChatDetail;
import com.tr.welrolor.obj.IMBaseMessage;
import com.tr.welrolor.obj.JTFile;
import com.tr.welrolor.upgrade.bean.base.BaseResponse;
import com.tr.welrolor.upgrade.net.RetrofitHelper;
import com.tr.welrolor.upgrade.util.RxUtil;
import com.utils.common.EUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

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
    public void getMessageRecord(final int page) {
        this.page = page;
        Subscription subscription = RetrofitHelper.getChatRequestApi().getChatMessages(thatId(), page, PAGE_SIZE)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<ArrayList<IMBaseMessage>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取聊天记录失败");
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<IMBaseMessage>> response) {
                        showMessages(page, response == null ? null : response.getResponseData());
                    }
                });
        addSubscribe(subscription);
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
        SendMessages sendMessages = new SendMessages();
        sendMessages.jtContactID = thatId();
        sendMessages.chatName = chatDetail.thatName;
        sendMessages.type = type;
        sendMessages.text = text;
        sendMessages.senderName = App.getNick();
        sendMessages.sequence = EUtil.getSequeaceID();
        sendMessages.messageID = EUtil.genMessageID();
        sendMessages.fromTime = EUtil.getFormatFromDate();
        sendMessages.size = 1;
        HashMap<String, SendMessages> chats = new HashMap<String, SendMessages>();
        chats.put(chatDetail.thatID == null ? "" : chatDetail.thatID, sendMessages);
        ArrayList<JTFile> files = new ArrayList<JTFile>();
        if (jtFile != null) {
            files.add(jtFile);
        }
        IMReqUtil.sendMessageForForwardingSocial(this, this, null, chats, new HashMap<String, SendMessages>(), files);
    }

    @Override
    public void bindData(int tag, Object object) {
        if (tag == 3018 && object == null) {
            showToast("发送失败");
        }
    }
}

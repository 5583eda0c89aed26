package com.tr.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.api.IMReqUtil;
import com.tr.ui.audio.AudioRecordView;
import com.tr.ui.audio.VoicePlayer;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.model.SendMessages;
import com.tr.model.obj.Connections;
import com.tr.model.obj.IMBaseMessage;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.common.EUtil;
import com.utils.common.FileUploader;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Common part of the chat screens: the message list (pages of PAGE_SIZE, newest last), the input
 * row with its send button, the voice recorder (recordView) and the "more" grid (moreGrid) whose
 * entries share a contact, a picture or a file into the chat. Subclasses load the record
 * (getMessageRecord) and send (sendMessage, sendRichMessage) for a single or a group chat.
 */
public abstract class ChatBaseActivity extends JBaseActivity implements IBindData, AudioRecordView.Listener {

    protected static final int PAGE_SIZE = 20;
    protected static final int REQUEST_CODE_CONNECTIONS = 7001;
    protected static final int REQUEST_CODE_PICTURE = 7002;
    protected static final int REQUEST_CODE_FILE = 7003;

    /** message types as IMBaseMessage stores them */
    protected static final int MSG_TYPE_TEXT = 0;

    @BindView(R.id.recordView)
    protected AudioRecordView recordView;

    protected Activity activity;
    protected Context context;
    protected GridView moreGrid;
    protected ListView messageLv;
    protected EditText inputEt;
    protected int page;
    protected final List<IMBaseMessage> messages = new ArrayList<IMBaseMessage>();
    protected ArrayAdapter<IMBaseMessage> messageAdapter;
    private final VoicePlayer voicePlayer = new VoicePlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        ButterKnife.bind(this);
        recordView.setVisibility(View.GONE);
        recordView.setListener(this);
        moreGrid.setAdapter(new MoreGridAdapter());
        moreGrid.setOnItemClickListener(new ChatBaseAdapterViewClickListener());
    }

    private View buildContent() {
        LinearLayout root = ScreenViews.column(this);
        messageLv = ScreenViews.list(this, 0);
        messageLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageAdapter = new ArrayAdapter<IMBaseMessage>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                IMBaseMessage message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(
                        message.getSenderName() == null ? "" : message.getSenderName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(messageText(message));
                return view;
            }
        };
        messageLv.setAdapter(messageAdapter);
        messageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMBaseMessage message = messages.get(position);
                if (message.getType() == IMBaseMessage.TYPE_AUDIO && message.getJtFile() != null) {
                    JTFile voice = message.getJtFile();
                    if (!voicePlayer.play(TextUtils.isEmpty(voice.mUrl) ? voice.url : voice.mUrl)) {
                        showToast("无法播放语音文件，文件可能已损坏");
                    }
                } else if (message.getType() == IMBaseMessage.TYPE_LOTTERY) {
                    clickLotteryLayout(message.getJtFile().getId(), message.getContent());
                } else if (getSenderTypeByMessage(message) != 0 || message.getJtFile() != null) {
                    systemMessageClick(message);
                }
            }
        });
        root.addView(messageLv);
        moreGrid = new GridView(this);
        moreGrid.setNumColumns(4);
        moreGrid.setVisibility(View.GONE);
        root.addView(moreGrid);
        AudioRecordView record = new AudioRecordView(this);
        record.setId(R.id.recordView);
        root.addView(record);
        LinearLayout inputRow = ScreenViews.row(this);
        Button more = ScreenViews.button(this, 0, "+", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreGrid.setVisibility(moreGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        Button voice = ScreenViews.button(this, 0, "语音", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordView.setVisibility(recordView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        inputEt = ScreenViews.edit(this, 0, "");
        Button send = ScreenViews.button(this, 0, "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("不能发送空白消息");
                    return;
                }
                sendMessage(MSG_TYPE_TEXT, text);
                inputEt.setText("");
            }
        });
        inputRow.addView(more);
        inputRow.addView(voice);
        inputRow.addView(inputEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    /** The text a message shows in the list. */
    protected String messageText(IMBaseMessage message) {
        JTFile file = message.getJtFile();
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        if (file != null) {
            switch (message.getType()) {
                case IMBaseMessage.TYPE_AUDIO:
                    return "[语音]";
                case IMBaseMessage.TYPE_IMAGE:
                    return "[图片]";
                case IMBaseMessage.TYPE_VIDEO:
                    return "[视频]";
                case IMBaseMessage.TYPE_FILE:
                    return "[文件]" + (file.mFileName == null ? "" : file.mFileName);
                default:
                    return "[分享]" + (file.fileName == null ? "" : file.fileName);
            }
        }
        return "";
    }

    /** The avatar of the other side, or of the group. */
    public String getChatAvatar() {
        return "";
    }

    /** Clears the notification of this conversation; the plain chats have none kept here. */
    public void cleanNotifyBox(String thatJabberID) {
    }

    /** Forgets the unsent text kept for this conversation. */
    public void deleteDraft() {
        inputEt.setText("");
    }

    /** 0 a message from a person, other values a system message. */
    public int getSenderTypeByMessage(IMBaseMessage imMessage) {
        return TextUtils.isEmpty(imMessage.getSenderID()) ? 1 : 0;
    }

    /** A tap on a system or file message; the plain chats open nothing. */
    public void systemMessageClick(IMBaseMessage item) {
    }

    /** A tap on a lottery message; only community chats hold one. */
    public void clickLotteryLayout(String id, String desc) {
    }

    /** Loads record page 'page' (0 the newest). */
    public abstract void getMessageRecord(int page);

    public abstract void sendMessage(int sendType, String strText);

    public abstract void sendRichMessage(int type, JTFile jtFile);

    /** Shows a loaded page; page 0 replaces the list, later pages go before it. */
    protected void showMessages(int page, List<IMBaseMessage> list) {
        if (page == 0) {
            messages.clear();
        }
        if (list != null) {
            messages.addAll(page == 0 ? messages.size() : 0, list);
        }
        messageAdapter.notifyDataSetChanged();
    }

    /** Loads record page 'page' from the given call into the list. */
    protected void loadRecord(final int page, Observable<BaseResponse<ArrayList<IMBaseMessage>>> call) {
        this.page = page;
        Subscription subscription = call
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

    /** A message from the user, as IMReqUtil.sendMessageForForwardingSocial sends it. */
    protected SendMessages newSendMessages(String chatName, int type, String text) {
        SendMessages sendMessages = new SendMessages();
        sendMessages.chatName = chatName;
        sendMessages.type = type;
        sendMessages.text = text;
        sendMessages.senderName = App.getNick();
        sendMessages.sequence = EUtil.getSequeaceID();
        sendMessages.messageID = EUtil.genMessageID();
        sendMessages.fromTime = EUtil.getFormatFromDate();
        sendMessages.size = 1;
        return sendMessages;
    }

    /** Sends the messages keyed by chat and by topic, with jtFile when there is one. */
    protected void post(HashMap<String, SendMessages> chats, HashMap<String, SendMessages> topics, JTFile jtFile) {
        ArrayList<JTFile> files = new ArrayList<JTFile>();
        if (jtFile != null) {
            files.add(jtFile);
        }
        IMReqUtil.sendMessageForForwardingSocial(this, this, null, chats, topics, files);
    }

    /** Adds a message just sent by the user to the end of the list. */
    protected IMBaseMessage appendOwnMessage(int type, String text, JTFile jtFile) {
        IMBaseMessage message = new IMBaseMessage();
        message.content = text;
        message.type = type;
        message.jtFile = jtFile;
        message.senderID = App.getUserID();
        message.senderName = App.getNick();
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
        return message;
    }

    @Override
    public String getSubFilePath() {
        return "chat";
    }

    /** A finished take is uploaded first, and sent with the address the upload gives it. */
    @Override
    public void sendRecord(final JTFile record) {
        record.mType = 1;
        record.mCreateTime = System.currentTimeMillis();
        new FileUploader(record, new FileUploader.OnFileUploadListenerEx() {
            @Override
            public void onPrepared(long uid) {
            }

            @Override
            public void onStarted(long uid) {
            }

            @Override
            public void onUpdate(long uid, int progress) {
            }

            @Override
            public void onCanceled(long uid) {
            }

            @Override
            public void onSuccess(long uid, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendRichMessage(IMBaseMessage.TYPE_AUDIO, record);
                    }
                });
            }

            @Override
            public void onError(long uid, int errorCode, final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errorMessage);
                    }
                });
            }
        }).start();
    }

    @Override
    public void startRecord() {
    }

    @Override
    public void stopRecord() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CONNECTIONS: {
                List<Connections> picked = (List<Connections>) data.getSerializableExtra("redatas");
                if (picked != null) {
                    for (Connections connections : picked) {
                        JTFile jtFile = new JTFile();
                        jtFile.mType = connections.isOnline() ? 5 : 10;
                        jtFile.mTaskId = connections.getId();
                        jtFile.fileName = connections.getName();
                        jtFile.mSuffixName = connections.getCompany();
                        jtFile.mUrl = connections.getImage();
                        sendRichMessage(IMBaseMessage.TYPE_SHARE, jtFile);
                    }
                }
                break;
            }
            case REQUEST_CODE_PICTURE:
            case REQUEST_CODE_FILE: {
                if (data.getData() == null) {
                    return;
                }
                JTFile jtFile = new JTFile();
                boolean picture = requestCode == REQUEST_CODE_PICTURE;
                jtFile.mType = picture ? 3 : 2;
                jtFile.mLocalFilePath = data.getData().toString();
                String name = data.getData().getLastPathSegment();
                jtFile.mFileName = name;
                jtFile.fileName = name;
                sendRichMessage(picture ? IMBaseMessage.TYPE_IMAGE : IMBaseMessage.TYPE_FILE, jtFile);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (recordView != null && recordView.getCurrentRecordState() == AudioRecordView.RecordState.RECORDING) {
            recordView.stopRecord();
        }
        voicePlayer.release();
        super.onDestroy();
    }

    /**
     * The "more" grid: images and labels are parallel arrays. The entries follow the order that
     * ChatBaseAdapterViewClickListener reads: 需求, 知识, 人脉, 客户, 图片, 拍摄, 视频, 位置, 文件.
     */
    public class MoreGridAdapter extends BaseAdapter {

        protected int[] images;
        protected String[] labels;

        public MoreGridAdapter() {
            images = new int[]{R.drawable.chat_share_req, R.drawable.chat_share_kno, R.drawable.chat_share_conns,
                    R.drawable.chat_share_org, R.drawable.chat_share_pic, R.drawable.chat_share_camera,
                    R.drawable.chat_share_video, R.drawable.chat_moreview_location_icon, R.drawable.chat_share_file};
            labels = new String[]{"需求", "知识", "人脉", "客户", "图片", "拍摄", "视频", "位置", "文件"};
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(parent.getContext());
            icon.setImageResource(images[position]);
            cell.addView(icon);
            cell.addView(ScreenViews.text(parent.getContext(), 0, labels[position]));
            return cell;
        }
    }

    /**
     * Clicks on the "more" grid, by position: 人脉 (2) picks contacts to share, 图片 (4) and 拍摄 (5)
     * a picture, 视频 (6) a video, 文件 (8) a file; the other resources are shared from their own
     * screens.
     */
    public class ChatBaseAdapterViewClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            moreGrid.setVisibility(View.GONE);
            switch (position) {
                case 2:
                    startActivityForResult(new Intent(activity, IMRelationSelectActivity.class)
                            .putExtra("type", 1), REQUEST_CODE_CONNECTIONS);
                    break;
                case 4:
                case 5:
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                            REQUEST_CODE_PICTURE);
                    break;
                case 6:
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"),
                            REQUEST_CODE_FILE);
                    break;
                case 8:
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"),
                            REQUEST_CODE_FILE);
                    break;
                default:
                    showToast("请在" + arg0.getAdapter().getItem(position) + "详情页中分享");
                    break;
            }
        }
    }
}

/*
 * Shows a community's group chat on top of GroupChatActivity. onCreate reads the community id, the
 * name and an optional ImMucinfo from the launching intent, requests the member list and installs
 * a community "more" grid. When the member list arrives in bindData, the owner is found, and the
 * tenth grid item (lottery) appears only if the current user is the owner. Text and rich messages
 * go through the parent's group send methods, tagged with the community id. The details screen and
 * the lottery settings screen are both opened for a result, and a RESULT_OK return from either
 * reloads page 0 of the messages.
 */
package com.tr.ui.communities.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tr.App;
import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.api.CommunityReqUtil;
import com.tr.db.ChatRecordDBManager;
import com.tr.model.obj.IMBaseMessage;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.audio.AudioRecordView;
import com.tr.ui.common.FilePreviewActivity;
import com.tr.ui.communities.home.CommunityDetailsActivity;
import com.tr.ui.communities.home.LotteryDrawSettingActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.communities.model.ImMucinfo;
import com.tr.ui.im.ChatBaseActivity;
import com.tr.ui.im.GroupChatActivity;
import com.tr.ui.widgets.LotteryDrawResultDialog;
import com.tr.ui.widgets.MessageDialog;

import java.util.List;

public class CommunityChatActivity extends GroupChatActivity {
    private CommunityMoreGridAdapter adapter;
    private long communityId;
    private String communityName;
    /**
     * Saved by clickLotteryLayout so the 6366 reply, which carries only the draw state, can still
     * fill the result dialog.
     */
    private String lotteryDes;
    private String lotteryId;
    private ImMucinfo imMucinfo;
    private String communityAvatar;
    /**
     * Set by getCommunityOwnerId and null until the member list reply has been bound.
     */
    private String ownerName;
    public static final int REQUEST_CODE_DETAILS = 1024;
    /**
     * Static, so it is shared by all instances, and each onCreate replaces it with a manager bound
     * to the application context.
     */
    protected static ChatRecordDBManager chatRecordDBManager;

    @Override
    public String getChatAvatar() {
        // imMucinfo is never null after onCreate, but the fallback built there sets no picture
        // path.
        return imMucinfo.getPicPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent has no "communityId" extra.
        communityId = getIntent().getLongExtra("communityId", 0);
        communityName = getIntent().getStringExtra("communityName");
        chatRecordDBManager = new ChatRecordDBManager(getApplicationContext());
        imMucinfo = (ImMucinfo) getIntent().getSerializableExtra("imMucinfo");
        // When no ImMucinfo is passed, one is built from the intent's name and id and from
        // thatMucID. Long.parseLong throws NumberFormatException unless thatMucID, set by the
        // parent class, is a numeric string. communityAvatar stays null on this path.
        if (imMucinfo != null) {
            communityAvatar = imMucinfo.getPicPath();
        } else {
            imMucinfo = new ImMucinfo();
            imMucinfo.setCommunityName(communityName);
            imMucinfo.setImGroupId(Long.parseLong(thatMucID));
            imMucinfo.setId(communityId);
        }
        // The reply comes back through bindData under tag 6340, where the owner check runs.
        CommunityReqUtil.doGetCommunityMemberList(this, this, communityId, null);
        // The community adapter starts with hasLottery false, so the grid shows nine items until
        // the owner check turns on the tenth.
        init();
    }

    private void init() {
        adapter = new CommunityMoreGridAdapter();
        moreGrid.setOnItemClickListener(new CommunityMoreAdapterViewClickListener());
        moreGrid.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_mucdetail_menu, menu);
        MenuItem item = menu.findItem(R.id.im_muc_detail_create_next);
        item.setIcon(R.drawable.community_chat_icon);
        return true;
    }


    /**
     * Overridden with an empty body, so a call here does nothing.
     */
    @Override
    public void cleanNotifyBox(String thatJabberID) {
    }

    @Override
    public void sendMessage(int sendType, String strText) {
        // The draft is dropped before the parent sends the text with the community id attached.
        // sendRichMessage does the same for files.
        deleteDraft();
        super.groupSendMucMessage(strText, communityId);
    }

    @Override
    public void sendRichMessage(int type, JTFile jtFile) {
        deleteDraft();
        super.groupSendRichMessage(type, jtFile, communityId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.im_muc_detail_create_next:
                // While a voice recording is running, a confirm dialog comes first. Confirming
                // stops the recording and then opens the details screen. Cancelling does nothing,
                // so the recording goes on.
                if (recordView.getCurrentRecordState() == AudioRecordView.RecordState.RECORDING) {
                    MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.setContent("\u786e\u5b9a\u8981\u9000\u51fa\u672c\u6b21\u8bed\u97f3\u5f55\u5236\u5417");
                    messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                        @Override
                        public void onFinish(String mcontent) {
                            recordView.stopRecord();
                            Intent intent = new Intent(activity,
                                    CommunityDetailsActivity.class);
                            intent.putExtra("communityId", communityId);
                            intent.putExtra("hideChatBtn", true);
                            startActivityForResult(intent, REQUEST_CODE_DETAILS);
                        }

                        @Override
                        public void onCancel(String mcontent) {

                        }
                    });
                    messageDialog.show();
                } else {
                    Intent intent = new Intent(this, CommunityDetailsActivity.class);
                    intent.putExtra("communityId", communityId);
                    intent.putExtra("hideChatBtn", true);
                    startActivityForResult(intent, REQUEST_CODE_DETAILS);
                }

                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From details, RESULT_OK reloads from page 0, and RESULT_CANCELED also finishes this
        // chat. Android returns RESULT_CANCELED by default, so a plain back press from details
        // closes the chat as well.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DETAILS:
                if (resultCode == RESULT_OK) {
                    getMessageRecord(0);
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            // returning from the lottery draw settings
            case 8000:
                if (resultCode == RESULT_OK) {
                    getMessageRecord(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getSenderTypeByMessage(IMBaseMessage imMessage) {
        // Returns 0 for every message, whatever its content.
        return 0;
    }

    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            // community member list
            case 6340:
                CommunityMemberList result = (CommunityMemberList) object;
                if (result != null) {
                    List<CommunityMember> list = result.getMemberList();
                    // getCommunityOwnerId returns -1 when no member has type 1. The match is a
                    // string comparison: with owner 42, "" + 42 gives "42", which equals a user id
                    // of "42" and shows the lottery item. The owner id is stored on imMucinfo
                    // before the check, and it later travels to the lottery settings screen.
                    long ownerId = getCommunityOwnerId(list);
                    this.imMucinfo.setOwnerId(ownerId);
                    if (App.getUserID().equals("" + ownerId)) {
                        adapter.setHasLottery(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

            // joined a lottery draw
            case 6366:
                dismissLoadingDialog();
                // Expects this user's outcome of the draw as an Integer (1 won, 2 not won, 3 drawn
                // already, 4 not among its members), which the result dialog shows.
                int drawState = (int) object;
                LotteryDrawResultDialog lotteryDrawResultDialog = new LotteryDrawResultDialog(context,
                        drawState + "", lotteryDes, communityAvatar, communityName);
                lotteryDrawResultDialog.setDescStr(lotteryDes);
                lotteryDrawResultDialog.setCommunityUserName(ownerName);
                lotteryDrawResultDialog.setId(lotteryId);
                lotteryDrawResultDialog.show();
                // Resetting page to 0 before reloading makes the list start again from the first
                // page, so it picks up any change the draw caused.
                page = 0;
                getMessageRecord(page);
                break;
            default:
                // Every other tag, including the parent's own requests, is handed to
                // groupChatBindData.
                super.groupChatBindData(tag, object);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exposes the parent's thatMucID as set during creation.
     */
    public String getMucId() {
        return thatMucID;
    }

    /**
     * Takes the first member whose type is 1 and, as a side effect, stores that member's name in
     * ownerName. If no member matches, it returns -1 and leaves ownerName unchanged.
     */
    private long getCommunityOwnerId(List<CommunityMember> list) {
        long id = -1;
        for (CommunityMember c : list) {
            if (c.getMemberType() == 1) {
                id = c.getUserId();
                ownerName = c.getName();
                break;
            }
        }
        return id;
    }

    @Override
    public void clickLotteryLayout(String id, String desc) {
        this.lotteryDes = desc;
        this.lotteryId = id;
        CommonReqUtil.JoinLuckyDraw(context, this, id, null);
    }

    @Override
    public void systemMessageClick(IMBaseMessage item) {
        // 33: file attachment message
        if (item.getType() == 33) {
            // Opens the message's attached JTFile in the preview screen. Every other system
            // message opens the relevance screen for this community.
            Intent intent = new Intent(context, FilePreviewActivity.class);
            intent.putExtra("jt_file", item.getJtFile());
            startActivity(intent);
        } else {
            ENavigate.startRelevanceActivity(context, communityId);
        }
    }

    /**
     * Position 9 exists only when the adapter reports ten items, that is, for the owner. Positions
     * 0 to 8 keep the parent's handling.
     */
    private class CommunityMoreAdapterViewClickListener extends ChatBaseAdapterViewClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // position 9 is the lottery draw entry
            if (position == 9) {
                Intent intent = new Intent(CommunityChatActivity.this, LotteryDrawSettingActivity.class);
                Bundle bundle = new Bundle();
                // imMucinfo carries the owner id filled in by bindData. The settings screen
                // returns under request code 8000, which onActivityResult handles.
                bundle.putSerializable("imMucinfo", imMucinfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 8000);
            } else {
                super.onItemClick(arg0, arg1, position, arg3);
            }
        }
    }

    /**
     * images and labels are parallel ten-entry arrays with the lottery entry last. getCount hides
     * that entry by reporting 9 instead of 10 until setHasLottery(true) is called.
     */
    private class CommunityMoreGridAdapter extends ChatBaseActivity.MoreGridAdapter {

        private boolean hasLottery;
        CommunityMoreGridAdapter() {
            images = new int[]{R.drawable.chat_share_req, R.drawable.chat_share_kno, R.drawable.chat_share_conns,
                    R.drawable.chat_share_org, R.drawable.chat_share_pic, R.drawable.chat_share_camera,
                    R.drawable.chat_share_video, R.drawable.chat_moreview_location_icon, R.drawable.chat_share_file,
                    R.drawable.lottery_draw};
            labels = new String[]{"需求", "知识", "人脉", "客户","图片", "拍摄", "视频", "位置", "文件", "抽奖"};
        }

        void setHasLottery(boolean hasLottery) {
            this.hasLottery = hasLottery;
        }

        @Override
        public int getCount() {
            return hasLottery ? labels.length : labels.length - 1;
        }
    }
}

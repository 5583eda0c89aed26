/*
 * Shows the members of a meeting who have signed in, with the creator first. When isSecrecy is set
 * and the current user is createId, it also lets that user invite one contact or delete a shown
 * member. onCreate reads the member list, ids and limits from the intent, and initData filters
 * them into mUserList2 and wires the list. Invites are sent from onActivityResult and deletions
 * from the popup's delete button. Both answer through bindData, which shows a toast and, after a
 * deletion, removes the row and switches to the empty view if needed.
 */
package com.tr.ui.conference.initiatorhy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.ConferenceReqUtil;
import com.tr.api.ConnectionsReqUtil;
import com.tr.model.SimpleResult;
import com.tr.model.conference.MMeetingMember;
import com.tr.model.conference.MMeetingQuery;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 已经签到成员列表
 */
public class MeetingSignMemberListActivity extends JBaseActivity implements AdapterView.OnItemClickListener, IBindData, AdapterView.OnItemLongClickListener{
    /**
     * Full member list from the intent extra listMeetingMember. initData reads it but never
     * changes it.
     */
    private ArrayList<MMeetingMember> mUserList;
    /**
     * Members that are shown: the creator plus every member with isSign 1, with the creator at
     * index 0. It stays null when mUserList is null or empty.
     */
    private ArrayList<MMeetingMember> mUserList2;
    private HotUserAdapter mSignAdapter;
    private PopupWindow popupWindow;
    private long meetingId;
    private long createId;
    private boolean isSecrecy;
    /**
     * Member built from the first contact picked in the selection screen and sent with the invite
     * request.
     */
    private MMeetingMember mAddMember;
    private boolean isUpdata;
    private int meetingStatus;
    /**
     * Member chosen by the last long click. The delete button reads it when tapped, not when the
     * popup opens.
     */
    private MMeetingMember mDelMember;
    /**
     * Member cap from the intent. A value of 0 means no cap is checked before inviting.
     */
    private int MeetingMemberCount;
    /**
     * Popup content reused for every long click. Only its delete button is used; the save button
     * is hidden.
     */
    private View deleteView;
    private TextView save;
    private TextView deleteTv;

    @BindView(R.id.sign_member_lv)
    MyXListView mSignMemberLv;
    @BindView(R.id.empty_layout)
    View empty_layout;
    /**
     * Top edge of the visible window frame, used to place the popup when the pressed row sits at
     * or above it.
     */
    private int linmitHeight;
    private int measuredWidth;
    private int measuredHeigh;
    private LinearLayoutManager layoutManager;
    /**
     * Contacts returned under the key redatas. Only the first entry is invited.
     */
    private ArrayList<Connections> mMeetingMemberListForResult;
    /**
     * The same members as mUserList2, in mUserList order, as Connections objects passed to the
     * selection screen.
     */
    private ArrayList<Connections> mMeetingMemberList;
    private MMeetingQuery meeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_sign_member_list);
        // Binding must happen before initData, which uses mSignMemberLv and empty_layout.
        ButterKnife.bind(this);
        deleteView = View.inflate(this, R.layout.layout_sociality_delete, null);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        deleteTv = (TextView) deleteView.findViewById(R.id.delete);
        save = (TextView) deleteView.findViewById(R.id.save);
        mUserList = (ArrayList<MMeetingMember>) getIntent().getSerializableExtra("listMeetingMember");
        // Missing long and int extras become 0.
        meetingId = getIntent().getLongExtra("meetingId", 0);
        createId = getIntent().getLongExtra("createId", 0);
        isSecrecy = getIntent().getBooleanExtra("isSecrecy", false);
        meetingStatus = getIntent().getIntExtra("meetingStatus", 0);
        meeting = (MMeetingQuery) getIntent().getSerializableExtra("MeetingDetails");
        MeetingMemberCount = getIntent().getIntExtra("MeetingMemberCount", 0);
        initData();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "已签到的人", true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The invite action is added only for that user while meetingStatus is not 3. Its item id
        // 1 is what onOptionsItemSelected checks.
        if(isSecrecy && createId == Long.valueOf(App.getUserID())){//是否是发起人
            if(meetingStatus != 3){
                menu.add(0, 1, 0, "邀请").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 1){
            // With a cap of 5 and 5 entries in mUserList, 5 <= 5 blocks the invite. The cap is
            // compared with every member passed in, not only the signed ones.
            if(MeetingMemberCount != 0){
                if(MeetingMemberCount <= mUserList.size()){
                    ToastUtil.showToast(this, "活动人数已达上限，不能邀请啦");
                    return true;
                }
            }
            //跳转到普通联系人选择界面
            ENavigate.startIMRelationSelectActivityForMeeting(this, 1001,1,mMeetingMemberList,false,false,false,false,meeting);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds mUserList2 and mMeetingMemberList from mUserList and wires the list view. For member
     * ids [7, 3, 9] with createId 9 and only 3 signed, mUserList2 becomes [9, 3]. The creator is
     * inserted at index 0 whatever its sign state.
     */
    private void initData(){
        if(mUserList != null && mUserList.size() > 0){
            mMeetingMemberList = new ArrayList<>();
            mUserList2 = new ArrayList<>();
            for(int i = 0;i < mUserList.size();i++){
                Log.e("ZDM","是否签到啦："+mUserList.get(i).getIsSign());
                if(mUserList.get(i).getMemberId() == createId || mUserList.get(i).getIsSign() == 1){
                    if(mUserList.get(i).getMemberId() == createId){
                        mUserList2.add(0,mUserList.get(i));
                    }else{
                        mUserList2.add(mUserList.get(i));
                    }
                    // Each shown member also becomes a Connections object with a nested
                    // JTContactMini that carries the same id and name.
                    Connections connections = new Connections();
                    JTContactMini jtContactMini = new JTContactMini();
                    jtContactMini.setId(String.valueOf(mUserList.get(i).getMemberId()));
                    jtContactMini.setName(mUserList.get(i).getMemberName());
                    connections.setName(mUserList.get(i).getMemberName());
                    connections.setId(String.valueOf(mUserList.get(i).getMemberId()));
                    connections.setJtContactMini(jtContactMini);
                    mMeetingMemberList.add(connections);
                }
            }
        }
        // Visibility is chosen here. The adapter is built even when mUserList2 is null, because
        // getCount treats null as empty.
        if(mUserList2 != null && mUserList2.size() > 0){
            mSignAdapter = new HotUserAdapter(this, mUserList2);
            mSignMemberLv.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }else{
            mSignMemberLv.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        }
        mSignAdapter = new HotUserAdapter(this, mUserList2);
        // The add-friend view sends a friend request that is answered through iBindData. Any other
        // view opens a chat with that user.
        mSignAdapter.operateUserListener(new HotUserAdapter.UserListener() {
            @Override
            public void operateUser(String userId, View view, String picPath, String name) {
                if (view.getId() == R.id.rl_add_friend) {
                    JSONObject jb = ConnectionsReqUtil.getReqNewFriend(String
                            .valueOf(userId), FriendRequest.type_persion);
                    ConnectionsReqUtil.doReqNewFriend(
                            getApplicationContext(), iBindData, jb, null);
                    // iBindData.bindData closes this dialog when the reply arrives.
                    showLoadingDialog();
                } else {
                    ChatDetail chatDetail = new ChatDetail();
                    chatDetail.setThatID(userId);
                    chatDetail.setThatImage(picPath);
                    chatDetail.setThatName(name);
                    ENavigate.startIMActivity(
                            MeetingSignMemberListActivity.this, chatDetail);
                }
            }
        });
        mSignMemberLv.setAdapter(mSignAdapter);
        // Pull-to-refresh and load-more are off. The whole list comes from the intent and nothing
        // is fetched here.
        mSignMemberLv.setPullRefreshEnable(false);
        mSignMemberLv.setPullLoadEnable(false);
        mSignMemberLv.setOnItemClickListener(this);
        // Long click, which opens the delete popup, is wired only when isSecrecy is set and the
        // current user is createId.
        if(isSecrecy && createId == Long.valueOf(App.getUserID())){
            mSignMemberLv.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the delete popup is showing. The list's position is shifted by 1,
        // so position 1 reads adapter item 0.
        if(popupWindow == null || !popupWindow.isShowing()){
            MMeetingMember hotUser = (MMeetingMember)mSignAdapter.getItem(position - 1);
            if(hotUser != null){
                ENavigate.startRelationHomeActivity(this, String.valueOf(hotUser.getMemberId()));
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1001 is handled. Only the first returned contact
        // becomes an invite; the rest are ignored.
        if (resultCode == Activity.RESULT_OK) {
            boolean ishas = false;
            if (requestCode == 1001) {
                if (mMeetingMemberListForResult != null) {
                    mMeetingMemberListForResult.clear();
                }
                mMeetingMemberListForResult = (ArrayList<Connections>) data.getSerializableExtra("redatas");

                if (mMeetingMemberListForResult != null && mMeetingMemberListForResult.size() != 0) {
                    // 邀请见面会活动接口
                    if (!ishas) {
                        if (mMeetingMemberListForResult != null && mMeetingMemberListForResult.size() > 0) {
                            mAddMember = new MMeetingMember();
                            mAddMember.setAttendMeetStatus(0);
                            mAddMember.setAttendMeetType(0);
                            mAddMember.setMeetingId(meetingId);
                            String ids = mMeetingMemberListForResult.get(0).getId();
                            // An id string that is not a number makes Long.valueOf throw. A null
                            // id leaves memberId unset.
                            Long idl = ids != null ? Long.valueOf(ids) : null;
                            if (ids != null) {
                                long id = idl;
                                mAddMember.setMemberId(id);
                            }
                            mAddMember.setMemberMeetStatus(0);
                            mAddMember.setMemberName(mMeetingMemberListForResult.get(0).getName());
                            mAddMember.setMemberPhoto(mMeetingMemberListForResult.get(0).getImage());
                            mAddMember.setMemberType(0);
                            showLoadingDialog();
                            // The reply comes back in this activity's bindData under tag 4015.
                            ConferenceReqUtil.doInvitationFaceToFace(this, this, mAddMember, null);
                        }
                    }
                }
            }
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position 1 maps to mUserList2 index 0, where initData puts the creator, so the first row
        // never gets the delete popup.
        if(position != 1){
            mDelMember = mUserList2.get(position - 1);
            if(mDelMember != null){
                // Any earlier popup is closed first so that only one is showing.
                dismissPopwindow();
                Rect outRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                linmitHeight = outRect.top;
                save.setVisibility(View.GONE);
                popupWindow = new PopupWindow(deleteView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent background is set so that setOutsideTouchable lets a tap outside
                // the popup dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                int[] listYx = new int[2];
                view.getLocationInWindow(listYx);
                //屏幕宽度
                int win_width = getWindowManager().getDefaultDisplay().getWidth();
                // The popup view is measured with no limits so its natural size is known before
                // placement.
                deleteView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                measuredWidth = deleteView.getMeasuredWidth();
                measuredHeigh = deleteView.getMeasuredHeight();
                // The popup is centred horizontally: with a screen width of 1080 and a popup width
                // of 200, x is 440. If the row's top (for example 40) is at or above the frame top
                // (for example 60), y is 60 - h + 10. Otherwise the popup sits just above the row,
                // at rowTop - h.
                if(linmitHeight >= listYx[1]){
                    popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,
                            win_width/2 - measuredWidth/2, linmitHeight - measuredHeigh + 10);
                }else{
                    popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,
                            win_width/2 - measuredWidth/2, listYx[1] - measuredHeigh  );
                }
                // The listener is set again on each long click. The answer arrives in bindData
                // under tag 4046.
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        ConferenceReqUtil.doDeleteMeetingMember(MeetingSignMemberListActivity.this, MeetingSignMemberListActivity.this, meetingId, mDelMember.getMemberId(), null);
                        dismissPopwindow();
                    }
                });
            }
        }
        // The event is reported as not consumed. onItemClick skips taps while the popup is
        // showing.
        return false;
    }
    /**
     * popupWindow is set to null only when it was showing.
     */
    private void dismissPopwindow(){
        if(popupWindow != null){
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if(tag == 4015){
            if(object != null){
                SimpleResult result = (SimpleResult) object;
                if (result.isSucceed()) {
                    ToastUtil.showToast(this, "邀请成功");
                } else {
                    ToastUtil.showToast(this, "邀请失败");
                }
            }
        }else if(tag == 4046){
            if(object != null){
                // For tag 4046 the result object is a Boolean.
                boolean deleted = ((Boolean) object).booleanValue();
                if (deleted) {
                    ToastUtil.showToast(this, "删除成功");
                    if(mUserList2 != null &&mUserList2.size() > 0){
                        for(int i = 0;i < mUserList2.size();i++){
                            if(mDelMember != null){
                                // Rows are matched on getId, not on memberId.
                                if(mUserList2.get(i).getId() == mDelMember.getId()){
                                    mUserList2.remove(i);
                                }
                            }
                        }
                    }
                    // The adapter already holds this list, so setDataList mostly triggers a
                    // redraw. An emptied list switches to the empty view.
                    if(mUserList2 != null && mUserList2.size() > 0){
                        mSignAdapter.setDataList(mUserList2);
                        mSignMemberLv.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                    }else{
                        mSignMemberLv.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(this, "删除失败");
                }
            }
        }
    }
    /**
     * Callback for the friend request. It treats a String result of "true" as success, and
     * isUpdata records that a request went out.
     */
    IBindData iBindData = new IBindData() {
        @Override
        public void bindData(int tag, Object object) {
            dismissLoadingDialog();
            if (object != null && ((String) object).equals("true")) {
                isUpdata = true;
                showToast("请求对方为好友，发送成功");
            } else
                showToast("请求对方为好友，发送失败");
        }
    };
    static
    class HotUserAdapter extends BaseAdapter {
        private ArrayList<MMeetingMember> mList;
        private Context mContext;
        private UserListener listener;

        public HotUserAdapter(Activity context,
                              ArrayList<MMeetingMember> list) {
            this.mContext = context;
            this.mList = list;
        }

        /**
         * 更新数据时设置新数据并同时刷新界面
         *
         * @param list 数据集
         */
        public void setDataList(ArrayList<MMeetingMember> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Throws if mList is null or the position is out of range. Callers subtract the list's
            // offset of 1 first.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final UserViewHolder userViewHolder;
            // A recycled row carries its holder in the view tag, so views are looked up by id only
            // once per row view.
            if (convertView != null) {
                userViewHolder = (UserViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.hot_user_item, parent, false);
                userViewHolder = new UserViewHolder(convertView);
                convertView.setTag(userViewHolder);
            }

            final MMeetingMember hotUser = mList.get(position);
            if (hotUser != null) {
                String url = hotUser.getMemberPhoto();
                if (url != null) {
                    // A URL starting with http is used as it is. Any other path is prefixed with
                    // getWebUrl(), so avatar/1.png becomes getWebUrl() + "avatar/1.png". A null
                    // URL skips loading.
                    if (url.startsWith ("http")) {
                        ImageLoader.getInstance().displayImage(url, userViewHolder.ivAvatar, LoadImage.mDefaultHead);
                    }else{
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl()+url, userViewHolder.ivAvatar, LoadImage.mDefaultHead);
                    }
                }
                // Only the name and avatar are filled in. The name gets a top padding of 80
                // pixels.
                userViewHolder.user_name.setPadding(0,80,0,0);
                userViewHolder.user_name.setText(hotUser.getMemberName());
            }
            return convertView;
        }

        /**
         * Holds the row widgets filled by its view binding. getView writes only ivAvatar and
         * user_name.
         */
        class UserViewHolder {
            @BindView(R.id.user_img_iv)
            CircleImageView ivAvatar;
            @BindView(R.id.rl_add_friend)
            RelativeLayout rl_add_friend;
            @BindView(R.id.rl_send_message)
            RelativeLayout rl_send_message;
            @BindView(R.id.rl_wait_confirm)
            RelativeLayout rl_wait_confirm;
            @BindView(R.id.user_name)
            TextView user_name;
            @BindView(R.id.user_function)
            TextView user_function;
            @BindView(R.id.user_describe)
            TextView user_describe;

            UserViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
        /**
         * Stores a single listener; setting it again replaces the previous one.
         */
        public void operateUserListener(UserListener listener) {
            this.listener = listener;
        }
        public interface UserListener {
            public void operateUser(String userId, View view,String picPath,String name);
        }
    }
}

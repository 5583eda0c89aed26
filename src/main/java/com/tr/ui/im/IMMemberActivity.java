/*
 * Shows and manages the member list of a group chat: members from the intent's MUCDetail fill an
 * IMEditMumberGrid, and the creator is moved to the front and friends are flagged. Grid taps open
 * a profile, start inviting, or remove a member, depending on the adapter's remove state. Typing a
 * keyword hides the grid and lists matching members in a recycler view. Network replies arrive
 * through bindData, which stores the new MUCDetail or friend data and rebuilds the grid through
 * updateData. On leaving, the current MUCDetail is returned to the caller so it sees membership
 * changes.
 */
package com.tr.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.api.IMReqUtil;
import com.tr.model.im.FetchFriends;
import com.tr.model.im.Friend;
import com.tr.model.obj.Connections;
import com.tr.model.obj.ConnectionsMini;
import com.tr.model.obj.MUCDetail;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.TargetSourceSelectActivity;
import com.tr.ui.user.bean.TargetSourceData;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.IMEditMumberGrid;
import com.utils.common.EUtil;
import com.utils.common.Util;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IMMemberActivity extends JBaseActivity  implements IBindData, View.OnClickListener {


    /**
     * Member list shown in the grid and searched. It is replaced by getParam and again by
     * updateData whenever mucDetail changes.
     */
    private List<ConnectionsMini> listConnectionsMini = new ArrayList<ConnectionsMini>();
    /**
     * Read from the intent (default 0). Selects the grid mode passed to setData and which invite
     * screen gotoInvite opens.
     */
    private int eStartIMGroupChatType;
    IMEditMumberGrid.ImageAdapter imageAdapter;
    private MUCDetail mucDetail;

    private String createdUserId;//创建者ID
    private static final int REQUEST_MUC_SET = 200;
    /**
     * IDs of members who are friends, checked with contains when building HeadName items. The
     * intent value replaces this initial empty list.
     */
    private ArrayList<String> friendIds = new ArrayList<String>();
    private SearchMemberAdapter searchMemberAdapter;
    @BindView(R.id.myGrid)
    IMEditMumberGrid myGrid;
    @BindView(R.id.my_content_layout)
    LinearLayout myContentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.search_title_layout)
    LinearLayout searchTitleLayout;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.search_member_listView)
    EasyRecyclerView searchMemberListView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_member_view);
        ButterKnife.bind(this);
        // Must run before the adapter and grid data are built, because both read
        // eStartIMGroupChatType, mucDetail and the member list.
        getParam();
        imageAdapter = new IMEditMumberGrid.ImageAdapter(this, eStartIMGroupChatType);
        myGrid.setAdapter(imageAdapter);
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                IMEditMumberGrid.HeadName item = (IMEditMumberGrid.HeadName) arg0.getItemAtPosition(arg2);
                // In remove mode, either sentinel item simply leaves remove mode, since the state
                // is true here and is flipped to false. A real member is kicked, unless it is the
                // current user or the compere.
                if (imageAdapter.getRemoveState()) {
                    switch (item.getUserID()) {
                        case "-100":
                            imageAdapter.setRemoveState(imageAdapter.getRemoveState() ? false : true);
                            imageAdapter.notifyDataSetChanged();
                            break;
                        case "-200":
                            imageAdapter.setRemoveState(imageAdapter.getRemoveState() ? false : true);
                            imageAdapter.notifyDataSetChanged();
                            break;
                        default:
                            String destID = item.getUserID();
                            String myID = App.getUserID();
                            String compereID = mucDetail.getCompereID();
                            if (myID.equalsIgnoreCase(destID)) {
                                showToast("不允许移除自己");
                                return;
                            } else if (destID.equalsIgnoreCase(compereID)) {
                                showToast("不允许移除活动主持人");
                                return;
                            }
                            kickFromMuc(destID);
                            break;
                    }

                } else {
                    // Outside remove mode, "-100" starts the invite flow, "-200" switches the grid
                    // into remove mode, and any other item opens a profile.
                    switch (item.getUserID()) {
                        case "-100":
                            gotoInvite();

                            break;
                        case "-200":
                            imageAdapter.setRemoveState(true);
                            imageAdapter.notifyDataSetChanged();
                            break;
                        default:
                            // Type 0 opens a person's home page. Any other type parses the ID as a
                            // long for an organization page, which throws if the ID is not
                            // numeric.
                            if (item.getType() == 0) {
                                ENavigate.startRelationHomeActivity(IMMemberActivity.this, item.getUserID());
                            } else {
                                ENavigate.startOrgMyHomePageActivityByUseId(IMMemberActivity.this, Long.parseLong(item.getUserID()));
                            }
                            break;
                    }
                }


            }
        });

        // Same construction as miniToHeadName and updateData: each creator match is inserted at
        // index 0, so the creator leads the grid.
        ArrayList<IMEditMumberGrid.HeadName> data = new ArrayList<>();
        for (int i = 0; i < listConnectionsMini.size(); i++) {
            // Because i never reaches the list size, the modulo always yields i itself.
            ConnectionsMini mini = listConnectionsMini.get(i % listConnectionsMini.size());
            IMEditMumberGrid.HeadName headname = new IMEditMumberGrid.HeadName(mini);
            if (friendIds.contains(mini.getId())) {
                headname.setIsFriend(true);
            }
            if (mini.getId().equals(createdUserId)) {
                headname.setCreater(true);
                data.add(0, headname);
            } else {
                data.add(headname);
            }
        }

        String compereID = mucDetail.getCompereID();
        String myID = App.getUserID();
        // Mode choice: type 1 always uses 2; type 2 uses 2 only when the subject is "1", otherwise
        // 0; any other type uses 0 if the current user is the compere, otherwise 1.
        if (eStartIMGroupChatType == 1) {
            myGrid.setData(data, 2);
        } else if (eStartIMGroupChatType == 2) {
            if (!EUtil.isEmpty(mucDetail.getSubject()) && mucDetail.getSubject().equals("1")) {
                myGrid.setData(data, 2);
            } else {
                myGrid.setData(data, 0);
            }
        } else if (myID.equalsIgnoreCase(compereID)) {
            myGrid.setData(data, 0);
        } else {
            myGrid.setData(data, 1);
        }

        searchMemberAdapter = new SearchMemberAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchMemberListView.setLayoutManager(layoutManager);
        searchMemberListView.setAdapter(searchMemberAdapter);
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // The adapter is emptied on every edit, so results always reflect only the current
                // keyword.
                searchMemberAdapter.clear();
                // An empty keyword restores the grid and hides the result list.
                if (keyword.length() == 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    searchMemberListView.setVisibility(View.GONE);
                } else {
                    scrollView.setVisibility(View.GONE);
                    searchMemberListView.setVisibility(View.VISIBLE);
                    // Rebuilt from listConnectionsMini on each keystroke, so results follow the
                    // latest updateData. Matching is a case-sensitive substring test on the name.
                    ArrayList<IMEditMumberGrid.HeadName> data = miniToHeadName(listConnectionsMini);
                    ArrayList<IMEditMumberGrid.HeadName> searchData = new ArrayList<IMEditMumberGrid.HeadName>();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getName().contains(keyword)) {
                            searchData.add(data.get(i));
                        }
                    }
                    searchMemberAdapter.addAll(searchData);
                }
            }
        });

        searchMemberAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from getAllData, which holds only the filtered search results added above.
                IMEditMumberGrid.HeadName item = searchMemberAdapter.getAllData().get(position);
                if (item.getType() == 0) {
                    ENavigate.startRelationHomeActivity(IMMemberActivity.this, item.getUserID());
                } else {
                    ENavigate.startOrgMyHomePageActivityByUseId(IMMemberActivity.this, Long.parseLong(item.getUserID()));
                }
            }
        });
    }

    /**
     * Converts members to grid items, marking friends from friendIds and putting any member whose
     * ID equals createdUserId first. For example, members A, B and C with creator C give the order
     * C, A, B.
     */
    public ArrayList<IMEditMumberGrid.HeadName> miniToHeadName(List<ConnectionsMini> listConnections) {
        ArrayList<IMEditMumberGrid.HeadName> headnames=new ArrayList<IMEditMumberGrid.HeadName>();
        for (int i = 0; i < listConnections.size(); i++) {
            ConnectionsMini mini = listConnections.get(i % listConnections.size());
            IMEditMumberGrid.HeadName headname = new IMEditMumberGrid.HeadName(mini);
            if (friendIds.contains(mini.getId())) {
                headname.setIsFriend(true);
            }
            if (mini.getId().equals(createdUserId)) {
                headname.setCreater(true);
                headnames.add(0, headname);
            } else {
                headnames.add(headname);
            }
        }
        return headnames;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                doFinish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        doFinish();
    }

    /**
     * Returns mucDetail under "EMucDetail" with RESULT_OK so the caller can refresh. The result is
     * left unset if mucDetail is null.
     */
    private void doFinish() {
        if (mucDetail != null) {
            Intent intent = new Intent();
            intent.putExtra("EMucDetail", mucDetail);
            this.setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void initJabActionBar() {
        // Sets up a custom action bar titled with member information. The home button is then
        // shown so onOptionsItemSelected can route it to doFinish.
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "成员信息", false, null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only invite results with RESULT_OK are handled. A returned detail replaces the current
        // one, and friend data is then fetched again for the updated member list.
        if (REQUEST_MUC_SET == requestCode && resultCode == Activity.RESULT_OK) {
            MUCDetail nowDetail = (MUCDetail) data.getSerializableExtra("EMucDetail");
            if (nowDetail != null) {
                mucDetail = nowDetail;
            }
            // The replies are handled in bindData, which refreshes the grid.
            IMReqUtil.fetchFirends(this, this, mucDetail.getId(), Long.valueOf(App.getUserID()), getFriendIds(mucDetail), null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Precondition: the intent must carry "mucDetail", because its member list is read at once.
     * friendIds is taken as-is from the "friendIds" extra.
     */
    public void getParam() {
        Intent intent = getIntent();
        eStartIMGroupChatType = intent.getIntExtra("EStartIMGroupChatType", 0);
        friendIds = (ArrayList<String>) intent.getSerializableExtra("friendIds");
        createdUserId = intent.getStringExtra("createdUserId");
        mucDetail = (MUCDetail) intent.getSerializableExtra("mucDetail");
        listConnectionsMini = mucDetail.getListConnectionsMini();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The loading dialog shown here is dismissed in bindData's 3006 branch, whether or not a
     * detail arrives.
     */
    public void kickFromMuc(String connectionsID) {
        showLoadingDialog();
        IMReqUtil.kickFromMUC(context, this, null, connectionsID, mucDetail.getId() + "");
    }

    /**
     * Collects current member IDs through each member's organization mini so the selection screen
     * knows who is already present.
     */
    public void gotoInvite() {
        List<Connections> listConnections = null;
        if (mucDetail != null) {
            List<ConnectionsMini> tempListConnectionsMini = mucDetail.getListConnectionsMini();
            if (tempListConnectionsMini != null && tempListConnectionsMini.size() > 0) {
                listConnections = new ArrayList<Connections>();
                for (ConnectionsMini connectionsMini : tempListConnectionsMini) {
                    listConnections.add(connectionsMini.toConnections());
                }
            }
        }
        ArrayList<String> listIds = new ArrayList<String>();
        // 已经有人员的情况就将已有人员id传进去
        if (listConnections != null) {
            for (Connections con : listConnections) {
                listIds.add(con.getOrganizationMini().mID);
            }
        }
        // Type 2 opens TargetSourceSelectActivity with every member except the current user
        // pre-selected. Other types open the relation selection screen. Both report back under
        // REQUEST_MUC_SET.
        if (eStartIMGroupChatType != 2) {
            ENavigate.startIMRelationSelectActivityLargeData(this, mucDetail, null, REQUEST_MUC_SET, listIds, null);
        } else {
            ArrayList<TargetSourceData> selected = new ArrayList<>();
            for (ConnectionsMini data : mucDetail.getListConnectionsMini()) {
                if (data.getId().equals(App.getUserID())) {
                    continue;
                }
                TargetSourceData newData = new TargetSourceData();
                newData.setAvatarType(1);
                newData.setAvatar(data.getImage());
                newData.setId(data.getId());
                newData.setName(data.getName());
                newData.setSelected(true);
                selected.add(newData);
            }
            Intent intent = new Intent(this, TargetSourceSelectActivity.class);
            intent.putExtra("ORG_ID", mucDetail.moduleId);
            intent.putExtra("SELECTED_KEY", selected);
            intent.putExtra("EMucDetail", mucDetail);
            intent.putExtra("TYPE", TargetSourceSelectActivity.Type.ADD_ORGANIZATION_MEMBER);
            startActivityForResult(intent, REQUEST_MUC_SET);
        }
    }

    /**
     * Builds a JSON array of member IDs as longs. Each ID must be numeric or Long.valueOf throws.
     */
    public JSONArray getFriendIds(MUCDetail mucdetail) {
        JSONArray friendIds = new JSONArray();
        for (ConnectionsMini conn : mucdetail.getListConnectionsMini()) {
            friendIds.put(Long.valueOf(conn.getId()));
        }
        return friendIds;
    }

    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            // A non-null reply is cast to MUCDetail, the grid leaves remove mode, and it is
            // rebuilt from the new detail.
            case 3006:
                if (object != null) {
                    imageAdapter.setRemoveState(false);
                    imageAdapter.notifyDataSetChanged();
                    mucDetail = (MUCDetail) object;
                    updateData();
                }
                dismissLoadingDialog();
                break;
            case 3023:
                FetchFriends ffs = (FetchFriends) object;
                if (ffs != null) {
                    // Builds the string form so it can be compared with member IDs using equals.
                    createdUserId = ffs.getCreatedUserId() + "";
                    List<Friend> fs = ffs.getFirends();// 获取其中的好友
                    // Friend IDs are appended without clearing, so repeats can accumulate. This is
                    // harmless because the list is only queried with contains.
                    for (Friend friend : fs) {
                        friendIds.add(friend.getFirendId() + "");

                    }
                }
                // Runs even when the reply is null, redrawing with the existing data.
                updateData();

                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the grid from mucDetail with the same creator-first ordering and mode rules as
     * onCreate, so both places must change together.
     */
    private void updateData() {
        listConnectionsMini = mucDetail.getListConnectionsMini();
        ArrayList<IMEditMumberGrid.HeadName> data = new ArrayList<>();
        for (int i = 0; i < listConnectionsMini.size(); i++) {
            ConnectionsMini mini = listConnectionsMini.get(i % listConnectionsMini.size());
            IMEditMumberGrid.HeadName headname = new IMEditMumberGrid.HeadName(mini);
            if (friendIds.contains(mini.getId())) {
                headname.setIsFriend(true);
            }
            if (mini.getId().equals(createdUserId)) {
                headname.setCreater(true);
                data.add(0, headname);
            } else {
                data.add(headname);
            }
        }

        String compereID = mucDetail.getCompereID();
        String myID = App.getUserID();
        if (eStartIMGroupChatType == 1) {
            myGrid.setData(data, 2);
        } else if (eStartIMGroupChatType == 2) {
            if (!EUtil.isEmpty(mucDetail.getSubject()) && mucDetail.getSubject().equals("1")) {
                myGrid.setData(data, 2);
            } else {
                myGrid.setData(data, 0);
            }
        } else if (myID.equalsIgnoreCase(compereID)) {
            myGrid.setData(data, 0);
        } else {
            myGrid.setData(data, 1);
        }
    }

    private class ViewHolder extends BaseViewHolder<IMEditMumberGrid.HeadName> {
        CircleImageView contactitem_avatar_iv = $(R.id.contactitem_avatar_iv);
        TextView imcontactname = $(R.id.imcontactname);
        RelativeLayout rl_tag = $(R.id.rl_tag);
        CircleImageView im_detai_grid_item_tagIv = $(R.id.im_detai_grid_item_tagIv);
        TextView im_detai_grid_item_tagTv = $(R.id.im_detai_grid_item_tagTv);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.im_search_member_item);
        }

        @Override
        public void setData(IMEditMumberGrid.HeadName data) {
            // The creator tag takes precedence, so a creator who is also a friend shows only the
            // creator label.
            if (data.isCreater()) {
                rl_tag.setVisibility(View.VISIBLE);
                im_detai_grid_item_tagIv.setImageResource(R.drawable.detail_create);
                im_detai_grid_item_tagTv.setText("创建者");
            } else if (data.IsFriend()) {
                rl_tag.setVisibility(View.VISIBLE);
                im_detai_grid_item_tagIv.setImageResource(R.drawable.detail_friend);
                im_detai_grid_item_tagTv.setText("好友");
            } else {
                rl_tag.setVisibility(View.GONE);
            }
            imcontactname.setText(data.getName());
            // The name is also passed so the avatar helper has it alongside the image URL.
            Util.initAvatarImage(IMMemberActivity.this, contactitem_avatar_iv, data.getName(), data.getImage(), 1, 1);
        }
    }

    /**
     * Each row of the search results uses the ViewHolder above.
     */
    private class SearchMemberAdapter extends RecyclerArrayAdapter<IMEditMumberGrid.HeadName> {
        SearchMemberAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new IMMemberActivity.ViewHolder(parent);
        }

    }

}

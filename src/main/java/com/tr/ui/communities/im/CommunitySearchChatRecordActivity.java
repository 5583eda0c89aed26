/*
 * Searches a community group's chat history by keyword and opens the chat at a chosen result.
 * onCreate reads the group id, the community id and the name, shows a loading dialog and requests
 * the member list. Search clicks are ignored until that reply (tag 6340) stores the members in the
 * adapter and sets inited. A search sends the keyword with the current time, and its reply (tag
 * 6306) replaces the list and shows the tip when nothing matched. Clearing the text empties the
 * list, and clicking a row opens the community chat at that message's index.
 */
package com.tr.ui.communities.im;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.im.MGetMUCMessage;
import com.tr.model.obj.IMBaseMessage;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.utils.http.IBindData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunitySearchChatRecordActivity extends JBaseFragmentActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, IBindData {

    private ListView recordLv;
    private CommunitySearchChatRecordAdapter adapter;
    private EditText keywordEt;
    private TextView searchTv;
    private TextView tipTv;
    private long imGroupId;
    private long communityId;
    private String communityName;
    private Handler mHandler = new Handler();
    /**
     * Gate for onClick: false until the member list reply arrives, so results can always be opened
     * with members available.
     */
    private boolean inited = false;


    @Override
    public void initJabActionBar() {
        ActionBar actionbar = getActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        // Title display is turned off, so the custom search view set below is what the bar shows.
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setTitle("搜索记录");
        actionbar.setDisplayShowCustomEnabled(true);

        View parent = LayoutInflater.from(this).inflate(
                R.layout.search_actionbar_edit, null);
        keywordEt = (EditText) parent.findViewById(R.id.home_search_edit);
        searchTv = (TextView) parent.findViewById(R.id.home_search_tv);
        keywordEt.addTextChangedListener(this);
        searchTv.setOnClickListener(this);
        actionbar.setCustomView(parent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty box does anything here; typing alone never starts a search.
        if (TextUtils.isEmpty(s.toString())) {
            adapter.cleaDataList();
            adapter.notifyDataSetChanged();
            tipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the member list has loaded are silently dropped.
        if (inited) {
            switch (v.getId()) {
                case R.id.home_search_tv:
                    String keyWord = keywordEt.getText().toString();
                    if (!TextUtils.isEmpty(keyWord)) {
                        Date date = new Date();
                        // The current local time, formatted as year-month-day hour:minute:second,
                        // goes with the keyword in the history request.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = sdf.format(date);
                        // The reply is bound under tag 6306 and replaces whatever the list showed
                        // before.
                        CommunityReqUtil.fetchHistoryMessages(this, this, keyWord, imGroupId, time, 0, 20, false, mHandler);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imGroupId = getIntent().getLongExtra("imGroupId", 0);
        communityId = getIntent().getLongExtra("communityId", 0);
        communityName = getIntent().getStringExtra("communityName");

        setContentView(R.layout.activity_chat_record_search);
        tipTv = (TextView) findViewById(R.id.tipTv);
        recordLv = (ListView) findViewById(R.id.recordLv);
        adapter = new CommunitySearchChatRecordAdapter(this);
        recordLv.setAdapter(adapter);
        recordLv.setOnItemClickListener(this);
        // Search stays disabled until bindData handles the member list reply.
        inited = false;
        showLoadingDialog();
        CommunityReqUtil.doGetCommunityMemberList(this, this, communityId, null);
    }

    /**
     * Opens the community chat at the clicked message.
     *
     * @param parent   The AdapterView where the click happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        IMBaseMessage imMessage = adapter.getItem(position);
        // The receiver id is parsed as a long, and Long.parseLong throws if it is not numeric.
        long jabberId = Long.parseLong(imMessage.getRecvID());
        // The message index lets the chat open at that message, and the already-loaded member list
        // is passed along.
        ENavigate.startCommunityChatActivity(this, communityId, jabberId, communityName, imMessage.getIndex(), false, true, adapter.getMemberList());
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEt.getWindowToken(), 0);
    }

    @Override
    public void bindData(int tag, Object object) {

        // The loading dialog is dismissed for every reply, even one with a null object, which is
        // otherwise ignored.
        dismissLoadingDialog();
        if (object != null) {
            switch (tag) {
                // message history search result
                case 6306:
                    MGetMUCMessage mucMessage = (MGetMUCMessage) object;
                    List<IMBaseMessage> msgList = mucMessage.getListMessage();
                    adapter.setDataList(msgList);
                    adapter.notifyDataSetChanged();
                    // The tip shows only when the search returned an empty list.
                    if (msgList.size() > 0) {
                        tipTv.setVisibility(View.GONE);
                    } else {
                        tipTv.setVisibility(View.VISIBLE);
                    }
                    break;
                // community member list
                case 6340:
                    CommunityMemberList result = (CommunityMemberList) object;
                    List<CommunityMember> memberList = result.getMemberList();
                    adapter.setMemberList(memberList);
                    // Only a non-null member list reply enables search; a null reply leaves inited
                    // false for the life of the screen.
                    inited = true;
                    break;
                default:
                    break;
            }

        }
    }

}

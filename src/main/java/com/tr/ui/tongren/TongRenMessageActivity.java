/*
 * Lists the messages sent to the current user and offers one action-bar button that clears them.
 * Loading and clearing are two requests that reply through bindData under different tags. A load
 * reply replaces the whole messages list. A clear reply empties it locally only when the reply
 * signals success. Each handled reply refreshes the adapter and shows the empty hint whenever no
 * messages remain.
 */
package com.tr.ui.tongren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.HintListView;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMessageModel;
import com.tr.ui.tongren.model.project.PageNumber;
import com.utils.http.IBindData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桐人消息：发给当前用户的组织、项目消息列表，可清空
 */
public class TongRenMessageActivity extends OneActionActivity implements IBindData {

    private static final int TAG_USER_MESSAGE = 9003;
    private static final int TAG_EMPTY_MESSAGE = 9089;

    private final List<TongRenOrganizationMessageModel> messages = new ArrayList<TongRenOrganizationMessageModel>();
    private MessageAdapter adapter;
    private HintListView emptyHint;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "消息", false, null, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyHint = new HintListView(this, "暂无消息");
        ListView listView = emptyHint.listView;
        setContentView(emptyHint);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        // A PageNumber with its default field values is sent. loadData runs only from onCreate, so
        // the list is fetched once per screen.
        TongRenReqUtils.doRequestWebAPI(this, this, new PageNumber(), null, TAG_USER_MESSAGE);
    }

    @Override
    protected String actionTitle() {
        return "清空";
    }

    @Override
    protected void onAction() {
        showLoadingDialog();
        TongRenReqUtils.doRequestOrg(this, this, new JSONObject(), null, TAG_EMPTY_MESSAGE);
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        switch (tag) {
            case TAG_USER_MESSAGE:
                // The list is cleared before the type check, so a reply that is not a List, null
                // included, leaves the screen empty rather than stale.
                messages.clear();
                if (object instanceof List) {
                    messages.addAll((List<TongRenOrganizationMessageModel>) object);
                }
                break;
            case TAG_EMPTY_MESSAGE:
                // Only a reply whose string form is exactly "000000" counts as success.
                // String.valueOf turns null into "null", so a failed request shows the failure
                // toast and keeps the messages on screen.
                if ("000000".equals(String.valueOf(object))) {
                    messages.clear();
                } else {
                    showToast("清空失败");
                }
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
        emptyHint.showHint(messages.isEmpty());
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(TongRenMessageActivity.this).inflate(R.layout.tongren_organization_message_item, parent, false);
            }
            TongRenOrganizationMessageModel model = messages.get(position);
            ((TextView) convertView.findViewById(R.id.org_msg_item_content_tv)).setText(model.getContent());
            ((TextView) convertView.findViewById(R.id.org_msg_item_name_tv)).setText(model.getSendUserName());
            ((TextView) convertView.findViewById(R.id.org_msg_item_time_tv)).setText(model.getSendTime());
            return convertView;
        }
    }
}

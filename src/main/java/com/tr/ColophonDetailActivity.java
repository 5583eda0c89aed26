/*
 * Shows the notes for one app version. It reads an id and a title from the intent, builds a
 * scrolling layout in code, then posts the id to the server on a worker thread. The reply is
 * parsed on the UI thread to fill in the title, the time and the content. The title first shows
 * "版本 " plus the intent title, and is replaced if the server returns a verCode.
 */
package com.tr;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.api.ReqBase;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.upgrade.api.BaseUrlFactory;
import com.utils.common.EUtil;
import com.utils.time.TimeUtil;

import org.json.JSONObject;

/**
 * 版本记录的详情：标题为版本号，内容为该版本的更新说明（按 id 向服务器取）
 */
public class ColophonDetailActivity extends JBaseActivity {

    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mContentTv;
    private long mId;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so mTitle is already set if initJabActionBar
        // runs inside it. A missing id is sent as 0.
        mId = getIntent().getLongExtra("id", 0);
        mTitle = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        // The text views are created here. setText below and showDetail both need them to exist,
        // so this must come before loadDetail.
        setContentView(buildContentView());
        mTitleTv.setText(TextUtils.isEmpty(mTitle) ? "" : "版本 " + mTitle);
        loadDetail();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), TextUtils.isEmpty(mTitle) ? "版本说明" : mTitle, true);
    }

    private ScrollView buildContentView() {
        // 15 dp converted to pixels. It is used for the outer padding and again as the gap under
        // the time line.
        int padding = EUtil.dip2px(this, 15);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xffffffff);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        mTitleTv = new TextView(this);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setTextColor(0xff333333);
        mTimeTv = new TextView(this);
        mTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTimeTv.setTextColor(0xff999999);
        mTimeTv.setPadding(0, EUtil.dip2px(this, 5), 0, padding);
        mContentTv = new TextView(this);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentTv.setTextColor(0xff555555);
        mContentTv.setLineSpacing(EUtil.dip2px(this, 4), 1f);
        layout.addView(mTitleTv);
        layout.addView(mTimeTv);
        layout.addView(mContentTv);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    private void loadDetail() {
        showLoadingDialog();
        // The request runs on a plain worker thread. Its result is passed back through
        // runOnUiThread, because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("id", mId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String response = ReqBase.post(BaseUrlFactory.getWwwUrlCross() + "mobileApp/getVersionDetail.json",
                        body.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showDetail(response);
                    }
                });
            }
        }).start();
    }

    private void showDetail(String response) {
        JSONObject data = null;
        try {
            // A null response, invalid JSON and a missing responseData all leave data null, and
            // each shows the failure text.
            data = response == null ? null : new JSONObject(response).optJSONObject("responseData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            mContentTv.setText("获取版本说明失败");
            return;
        }
        // The fields may be nested under "version" or sit directly in responseData. Both shapes
        // are read the same way below.
        JSONObject version = data.optJSONObject("version");
        if (version != null) {
            data = version;
        }
        String verCode = data.optString("verCode", "");
        if (!TextUtils.isEmpty(verCode)) {
            mTitleTv.setText("版本 " + verCode);
        }
        String updateTime = data.optString("updateTime", "");
        if (!TextUtils.isEmpty(updateTime)) {
            // A value made only of digits is parsed as a number and formatted by TimeUtil, so
            // "1500000000" becomes a formatted date. Any other text, such as "2019-05-01", is
            // shown unchanged.
            mTimeTv.setText(updateTime.matches("\\d+") ? TimeUtil.TimeFormatForColophon(Long.parseLong(updateTime))
                    : updateTime);
        }
        // Uses "content" if present, otherwise "description", otherwise "", which shows the
        // no-notes text.
        String content = data.optString("content", data.optString("description", ""));
        if (TextUtils.isEmpty(content)) {
            mContentTv.setText("暂无版本说明");
        } else if (content.contains("<")) {
            mContentTv.setText(Html.fromHtml(content));
        } else {
            mContentTv.setText(content);
        }
    }
}

/*
 * Edits a member's remark name within an organization. onCreate reads the member id, org id,
 * avatar, current remark and name from the intent. When there is no remark the name shows only as
 * a hint, so saving an untouched field sends an empty remark. The done item calls save, which
 * posts the remark. On notifCode "0" the remark returned by the server goes back under "data" with
 * RESULT_OK and the screen closes; any other code shows the notification text and the screen stays
 * open.
 */
package com.tr.ui.organization2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.bean.ModifyRemarkResponse;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.util.HashMap;

import rx.Subscription;

public class ModifyRemarkNameActivity extends JBaseActivity {
    /**
     * Extra keys the caller must fill; missing ids default to 0.
     */
    public static final String MEMBER_ID = "MEMBER_ID";
    public static final String ORG_ID = "ORG_ID";
    public static final String AVATAR = "AVATAR";
    public static final String REMARK_NAME = "REMARK_NAME";
    public static final String MEMBER_NAME = "MEMBER_NAME";
    private long memberId;
    private long orgId;
    private String remarkName;
    @BindView(R.id.et_remark_name)
    EditText etRemarkName;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remark_name);
        ButterKnife.bind(this);
        memberId = getIntent().getLongExtra(MEMBER_ID, 0);
        orgId = getIntent().getLongExtra(ORG_ID, 0);
        String avatar = getIntent().getStringExtra(AVATAR);
        remarkName = getIntent().getStringExtra(REMARK_NAME);
        String name = getIntent().getStringExtra(MEMBER_NAME);
        // The name is set as a hint rather than as text, so it is never sent as the remark.
        if (TextUtils.isEmpty(remarkName)) {
            etRemarkName.setHint(name);
        } else {
            etRemarkName.setText(remarkName);
        }
        // LoadImage.mHyDefaultHead is passed as the fallback image for the avatar.
        ImageLoader.getInstance().displayImage(avatar,ivAvatar, LoadImage.mHyDefaultHead);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "设置备注");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == R.id.done) {
            save();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void save() {
        // The text is read at save time without trimming; an empty string is sent as it is.
        remarkName = etRemarkName.getText().toString();
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("memeberId", memberId);
        params.put("organId", orgId);
        params.put("remark", remarkName);
        Subscription subscription = RetrofitHelper.getOrganizationApi().modifyRemarkName(params)
                .compose(RxUtil.<BaseResponse<ModifyRemarkResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<ModifyRemarkResponse>>(context) {
                    @Override
                    public void onCompleted() {
                        ModifyRemarkNameActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<ModifyRemarkResponse> response) {
                        // A non-"0" code shows the server's message and keeps the edit open for
                        // another try.
                        if("0".equals(response.getNotification().getNotifCode())){
                            Intent intent = new Intent();
                            // The remark echoed by the server is returned, not the typed text.
                            intent.putExtra("data",response.getResponseData().getRemark());
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            ToastUtil.showToast(ModifyRemarkNameActivity.this.context, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }
}

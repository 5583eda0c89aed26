/*
 * Final step of creating an organization. It takes the organization details gathered by earlier
 * screens from intent extras, asks for a username and password, and submits everything in one
 * createOrganization call. Text watchers on both fields keep the bind button grey and unclickable
 * until each field holds at least six characters. A successful response opens the success screen
 * with the new id and full name, and a failure shows the server's message or a generic toast. The
 * screen finishes itself when the "close_create_organization_activity" broadcast arrives, which
 * the success screen sends.
 */
package com.tr.ui.organization.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.OrganizationId;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class CreateOrganizationBindAccountActivity extends JBaseActivity implements View.OnClickListener {
    private TextView mBindTv;
    private EditText mUserNameEt;
    private EditText mPasswordEt;
    private ImageView mDelUsername;
    private ImageView  mDelPassword;
    /**
     * Validity flags of the two fields; the bind button is enabled only while both are true.
     */
    private boolean hasUsername = false;
    private boolean hasPassword = false;
    private boolean islisted = false;
    /**
     * Stays empty unless the organization is marked listed, and is sent as stockNumber either way.
     */
    private String listedNumber = "";
    private int mAreaId;
    private int mIndustryId;
    private int mType;
    private String organizationNumber;
    private String organizationName;
    private String mOrganizationAllName;
    private String area;
    private String industry;

    /**
     * Lets a later screen close this one. It is registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay matched.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_organization_bind_account);
        mBindTv = (TextView) findViewById(R.id.bindTv);
        mUserNameEt = (EditText) findViewById(R.id.userNameEt);
        mPasswordEt = (EditText) findViewById(R.id.passwordEt);
        mDelUsername = (ImageView) findViewById(R.id.delete_input_username);
        mDelPassword = (ImageView) findViewById(R.id.delete_input_password);
        mDelUsername.setOnClickListener(this);
        mDelPassword.setOnClickListener(this);
        mBindTv.setOnClickListener(this);
        // Disabled from the start; only the text watchers in initComponent make it clickable
        // again.
        mBindTv.setClickable(false);
        initComponent();
        initVars();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_create_organization_activity");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "创建组织", false, null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initVars() {
        Intent intent = getIntent();
        // Missing int extras fall back to 0 and missing string extras to null, and they are sent
        // that way.
        mType = intent.getIntExtra("type", 0);
        organizationNumber = intent.getStringExtra("organizationNumber");
        organizationName = intent.getStringExtra("organizationName");
        mOrganizationAllName = intent.getStringExtra("mOrganizationAllName");
        area = intent.getStringExtra("area");
        mAreaId = intent.getIntExtra("areaid", 0);
        industry = intent.getStringExtra("industry");
        mIndustryId = intent.getIntExtra("industryid", 0);
        islisted = intent.getBooleanExtra("islisted", false);
        if (islisted) {
            listedNumber = intent.getStringExtra("listedNumber");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_input_username:
                mUserNameEt.setText("");
                break;
            case R.id.delete_input_password:
                mPasswordEt.setText("");
                break;
            case R.id.bindTv:
                createOrganization();
                break;
            default:
                break;
        }
    }

    public void initComponent() {
        // Covers text already present when the screen is built; from then on the watchers below
        // keep the flags current.
        if (!StringUtils.isEmpty(mUserNameEt.getText().toString())) {
            hasUsername = true;
            mDelUsername.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(mPasswordEt.getText().toString()) && mPasswordEt.getText().toString().length() >= 6) {
            hasPassword = true;
            mDelPassword.setVisibility(View.VISIBLE);
            mBindTv.setBackgroundResource(R.drawable.rect_work_selected);
        }
        mUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value shorter than six characters counts as missing. Typing "abc" clears
                // hasUsername, hides the delete icon and greys out the button.
                if (StringUtils.isEmpty(s.toString()) || s.length() < 6) {
                    hasUsername = false;
                    mDelUsername.setVisibility(View.INVISIBLE);
                } else {
                    hasUsername = true;
                    mDelUsername.setVisibility(View.VISIBLE);
                }
                // Both watchers end with the same check, so whichever field changes last decides
                // the button state.
                if (hasUsername && hasPassword) {
                    mBindTv.setBackgroundResource(R.drawable.rect_work_selected);
                    mBindTv.setClickable(true);
                } else {
                    mBindTv.setBackgroundResource(R.drawable.login_backgroud_gray);
                    mBindTv.setClickable(false);
                }
            }
        });
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same six-character rule as the username field.
                if (StringUtils.isEmpty(s.toString()) || s.length() < 6) {
                    hasPassword = false;
                    mDelPassword.setVisibility(View.INVISIBLE);
                } else {
                    hasPassword = true;
                    mDelPassword.setVisibility(View.VISIBLE);
                }
                if (hasUsername && hasPassword) {
                    mBindTv.setBackgroundResource(R.drawable.rect_work_selected);
                    mBindTv.setClickable(true);
                } else {
                    mBindTv.setBackgroundResource(R.drawable.login_backgroud_gray);
                    mBindTv.setClickable(false);
                }
            }
        });
    }

    private void createOrganization() {
        showLoadingDialog();
        // The request body is a map with the organization fields nested under "organRegister",
        // next to the trimmed username and password.
        Map<String, Object> params0 = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("area", area);
        params.put("areaid", mAreaId);
        params.put("industry", industry);
        params.put("industryid", mIndustryId);
        params.put("islisted", islisted);
        params.put("orgType", mType);
        params.put("organAllName", mOrganizationAllName);
        params.put("organName", organizationName);
        params.put("organNumber", organizationNumber);
        params.put("stockNumber", listedNumber);
        // Always sent as 0 from this screen.
        params.put("templateType", 0);
        params0.put("organRegister", params);
        params0.put("username", mUserNameEt.getText().toString().trim());
        params0.put("password", mPasswordEt.getText().toString().trim());
        // There is no handleResult step here, so onNext gets the raw BaseResponse and checks its
        // notification code itself.
        Subscription subscription = RetrofitHelper.getOrganizationApi().createOrganization(params0)
                .compose(RxUtil.<BaseResponse<OrganizationId>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<OrganizationId>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("创建组织失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseReponse) {
                        dismissLoadingDialog();
                        Notification notification = baseReponse.getNotification();
                        // Codes "0001" and "0" are both taken as accepted, and only then is
                        // responseData read as an OrganizationId. Its own success flag decides
                        // between opening the success screen and toasting its result text.
                        if (notification.getNotifCode().equals("0001") || notification.getNotifCode().equals("0")) {
                            OrganizationId organizationId = (OrganizationId) baseReponse.getResponseData();
                            if (organizationId.isSuccess()) {
                                Intent intent = new Intent(CreateOrganizationBindAccountActivity.this, CreateOrganizationSuccessActivity.class);
                                intent.putExtra("organizationId", organizationId.getId());
                                // The full name, not the short one, is what the success screen
                                // shows and passes on.
                                intent.putExtra("organizationName", mOrganizationAllName);
                                startActivity(intent);
                            } else {
                                showToast(organizationId.getResult());
                            }

                        } else {
                               // Any other code shows the notification text from the server.
                               ToastUtil.showToast(context, notification.getNotifInfo().toString());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; leaving it out would leak the receiver.
        unregisterReceiver(receiver);
    }
}

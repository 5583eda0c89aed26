/*
 * Lets the user buy a membership term, either for their own account or for another account
 * identified by mobile number. onCreate fills the header from App's user data. A TextWatcher then
 * checks each input longer than 10 characters against the phone pattern and asks the member API
 * whether the number belongs to an account, storing the answer in isTruePhone. A plan click that
 * passes the agreement and phone checks opens the payment sheet, and payMember requests an order
 * whose credential goes to PayAliImpl or PayWXinImpl. Results return either through the
 * PayListener callbacks or as an EventBus message, and both finish the activity on success.
 */
package com.tr.ui.member;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.member.bean.PurchaseMember;
import com.tr.ui.member.bean.VerificationPhone;
import com.tr.ui.member.pay.PayAliImpl;
import com.tr.ui.member.pay.PayImpl;
import com.tr.ui.member.pay.PayListener;
import com.tr.ui.member.pay.PayWXinImpl;
import com.tr.ui.widgets.BottomPayPopupWindow;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.http.EAPIConsts;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 开通会员
 */
public class OpenMemberActivity extends JBaseActivity implements View.OnClickListener, PayListener {
    private static final int SDK_PAY_FLAG = 10010;

    @BindView(R.id.myown_avatar)
    CircleImageView myownAvatar;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_counter)
    TextView myCounter;
    /**
     * Recipient mobile number. The TextWatcher reads it for verification, payMember sends it as
     * the order's mobile, and the success paths compare it with the user's own mobile.
     */
    @BindView(R.id.open_member_content)
    EditText openMemberContent;
    @BindView(R.id.open_one_member)
    TextView openOneMember;
    @BindView(R.id.open_three_member)
    TextView openThreeMember;
    @BindView(R.id.open_six_member)
    TextView openSixMember;
    @BindView(R.id.open_twelve_member)
    TextView openTwelveMember;
    @BindView(R.id.checkbox_iv)
    ImageView checkboxIv;
    @BindView(R.id.check_video_tv)
    TextView checkVideoTv;
    @BindView(R.id.check_video_tv_click)
    TextView checkVideoTvClick;

    /**
     * Read from the "isMe" intent extra in onCreate; it decides the prefill and, after payment,
     * whether a result is returned.
     */
    boolean isMe = false;//是否是开通自己为会员
    /**
     * Gate for the plan buttons. Only a successful verification response or the isMe prefill sets
     * it true; short or malformed input or a negative response resets it to false.
     */
    boolean isTruePhone = false; //手机号是否能注册会员
    /**
     * Agreement checkbox state. It starts accepted and each checkbox_iv click flips it; no plan
     * button opens the payment sheet while it is false.
     */
    private boolean uploadProtocol = true;//是否接受协议

    /**
     * Payment method sent as the order's type. It is reset to 1 each time the sheet opens and
     * overwritten by the sheet's item callback. payMember starts a payment only for 1 or 2; any
     * other value places the order without starting one.
     */
    private int pay_way;

    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.interlocutiondetailes_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clearing the horizontal gravity bits before adding CENTER_HORIZONTAL centers the custom
        // view while keeping its vertical gravity; the view is then re-applied with these params.
        mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        // The default title stays enabled but is a single space, so the visible title comes only
        // from titleTv in the custom view.
        mActionBar.setTitle(" ");
        TextView titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
        ImageView shareIv = (ImageView) mCustomView.findViewById(R.id.interlocutionShareIv);
        ImageView moreIv = (ImageView) mCustomView.findViewById(R.id.interlocutionMoreIv);
        titleTv.setText("开通会员");
        // The shared action bar layout carries share and more icons that this screen hides.
        shareIv.setVisibility(View.GONE);
        moreIv.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_member_activity);
        // Binding must follow setContentView because every later step reads bound views. The
        // EventBus register pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        //加载头像 判断是否是会员
        String people_name;
        // Placeholder name for the avatar: nick if non-empty, else user name, else the nick as it
        // stands.
        if (!StringUtils.isEmpty(App.getNick())) {
            people_name = App.getNick();
        } else if (!StringUtils.isEmpty(App.getUserName())) {
            people_name = App.getUserName();
        } else {
            people_name = App.getNick();
        }
        // An avatar value starting with "http" is used as is; any other value is prefixed with the
        // org/customer URL header.
        if (App.getUserAvatar().startsWith("http")) {
            Util.initAvatarImage(this, myownAvatar, people_name, App.getUserAvatar(), 0, 1);
        } else {
            Util.initAvatarImage(this, myownAvatar, people_name,
                    EAPIConsts.getOrgAndCustomerUrlHeader() + App.getUserAvatar(), 0, 1);
        }
        // The name label uses the same nick-then-username order but falls back to an empty string.
        if (!StringUtils.isEmpty(App.getNick())) {
            myName.setText(App.getNick());
        } else if (!StringUtils.isEmpty(App.getUserName())) {
            myName.setText(App.getUserName());
        } else {
            myName.setText("");
        }
        // isAssociator 1 gives the name the member_open icon and the action bar color; any other
        // value shows member_no_open with the default color.
        if (App.getApp().isAssociator() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.member_open);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myName.setCompoundDrawables(null, null, drawable, null);
            myName.setTextColor(getResources().getColor(R.color.action_barcolor));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.member_no_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myName.setCompoundDrawables(null, null, drawable, null);
        }
        // The counter changes only when an end time is recorded. State 2 shows the expired text,
        // state 1 shows the formatted end date plus the due suffix, and other states keep the
        // layout's text.
        if (App.getApp().getEndTime() != 0) {
            if (App.getApp().isAssociator() == 2) {
                myCounter.setText("会员已过期");
            } else if (App.getApp().isAssociator() == 1) {
                try {
                    myCounter.setText(TimeUtil.longToString(App.getApp().getEndTime(), TimeUtil.SDF_DATE_CHI) + "到期");
                    myCounter.setTextColor(getResources().getColor(R.color.share_to_zone));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // 为自己开通时直接填入本人手机号且不可修改
        isMe = getIntent().getBooleanExtra("isMe", false);
        // For self-purchase with a known mobile, the number is prefilled, counted as verified and
        // made non-focusable so it cannot be edited. This runs before the TextWatcher is attached,
        // so this setText sends no verification request.
        if (isMe && App.getApp().getAppData().getUser() != null && !TextUtils.isEmpty(App.getApp().getAppData().getUser().getmMobile())) {
            isTruePhone = true;
            openMemberContent.setText(App.getApp().getAppData().getUser().getmMobile());
            openMemberContent.setFocusable(false);
            openMemberContent.setFocusableInTouchMode(false);
        }

        // All four plan buttons, the checkbox and the agreement link share onClick.
        openOneMember.setOnClickListener(this);
        openThreeMember.setOnClickListener(this);
        openSixMember.setOnClickListener(this);
        openTwelveMember.setOnClickListener(this);
        checkboxIv.setOnClickListener(this);
        checkVideoTvClick.setOnClickListener(this);

        openMemberContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification starts only when the input exceeds 10 characters, so an 11-digit
                // entry is checked on the keystroke that completes it. Every later edit that keeps
                // the length above 10 checks again.
                if (openMemberContent.getText().toString().length() > 10) {
                    // Text that fails the pattern, such as 12 digits or a 154 prefix, shows a
                    // format toast and clears the flag without sending a request.
                    if (isChinaPhoneLegal(openMemberContent.getText().toString())) {//是否是手机号
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("mobile", openMemberContent.getText().toString());
                        // The request carries only the mobile field; addSubscribe hands the
                        // subscription to the base activity.
                        Subscription subscription = RetrofitHelper.getMemberApi().provingPhone(map)
                                .compose(RxUtil.rxSchedulerHelper())
                                .subscribe(new Subscriber<BaseResponse<VerificationPhone>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse<VerificationPhone> purchaseMemberBaseResponse) {
                                        // A non-null response with success set marks the number
                                        // usable and shows the account's userName in a one-button
                                        // dialog. Any other response clears the flag and says the
                                        // account does not exist.
                                        if (purchaseMemberBaseResponse.getResponseData() != null && purchaseMemberBaseResponse.getResponseData().success) {
                                            isTruePhone = true;
                                            final MessageDialog dialog = new MessageDialog(OpenMemberActivity.this);
                                            dialog.goneCancleButton();
                                            dialog.setTitle("您赠送的好友账号昵称:");
                                            dialog.setTitleColor(R.color.time_color, 14);
                                            dialog.setContentColor(R.color.text_black, 16);
                                            dialog.setContent(purchaseMemberBaseResponse.getResponseData().userName);
                                            dialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                                // Both dialog callbacks only dismiss; closing the
                                                // dialog does not change isTruePhone.
                                                @Override
                                                public void onFinish(String content) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(String content) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            isTruePhone = false;
                                            final MessageDialog dialog = new MessageDialog(OpenMemberActivity.this);
                                            dialog.goneCancleButton();
                                            dialog.setTitle("提示");
                                            dialog.setTitleColor(R.color.time_color, 14);
                                            dialog.setContent("您输入的好友账号不存在");
                                            dialog.setContentColor(R.color.actionbar_color, 16);
                                            dialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                                @Override
                                                public void onFinish(String content) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(String content) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                });
                        addSubscribe(subscription);
                    } else {
                        showToast("手机号格式错误");
                        isTruePhone = false;
                    }
                } else {
                    // Deleting a digit from a verified number therefore disables the plan buttons
                    // again.
                    isTruePhone = false;
                }
            }
        });
    }

    /**
     * 校验中国大陆手机号格式
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Requires the whole string to be 11 digits: a prefix of 13x, 15x except 154, 18x,
        // 170–178, 145 or 147, then 8 digits. matches() tests the entire input, so spaces or a
        // leading country code fail.
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Payment results delivered on the main thread. Only UPDATE_MEMBER_CENTER is handled, and its
     * object is cast to int, so it must be an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        if (msg.msgType == EvenBusMessage.UPDATE_MEMBER_CENTER) {
            // 0 means success, -1 failure and -2 cancellation; other codes are ignored.
            switch ((int) msg.object) {
                case 0:
                    showToast("支付成功");
                    // A gift to another account just closes the screen. When the recipient is the
                    // buyer (isMe, or the entered number equals the user's own mobile), the screen
                    // sets result code 2 with isFreshActivity true before finishing.
                    if (!isMe && (TextUtils.isEmpty(App.getApp().getAppData().getUser().getmMobile()) ||
                            !openMemberContent.getText().toString().equals(App.getApp().getAppData().getUser().getmMobile()))) {
                        finish();
                    } else {
                        Intent i = new Intent();
                        i.putExtra("isFreshActivity", true);
                        setResult(2, i);
                        finish();
                    }
                    break;
                case -1:
                    showToast("支付失败");
                    break;
                case -2:
                    showToast("取消支付");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before dispatch.
        hideKeyboard();
        switch (v.getId()) {
            // Each plan passes months and price to the sheet: 1→10, 3→27, 6→54, 12→96. The
            // agreement check comes before the phone check, so when both fail only the agreement
            // toast shows.
            case R.id.open_one_member:
                if (uploadProtocol) {
                    if (isTruePhone) {
                        showButtomPopupWindow(1, 10);
                    } else {
                        showToast("手机号格式错误或还未注册云杉");
                    }
                } else {
                    showToast("开通会员需先接受云杉会员服务协议");
                }
                break;
            case R.id.open_three_member:
                if (uploadProtocol) {
                    if (isTruePhone) {
                        showButtomPopupWindow(3, 27);
                    } else {
                        showToast("手机号格式错误或还未注册云杉");
                    }
                } else {
                    showToast("开通会员需先接受云杉会员服务协议");
                }
                break;
            case R.id.open_six_member:
                if (uploadProtocol) {
                    if (isTruePhone) {
                        showButtomPopupWindow(6, 54);
                    } else {
                        showToast("手机号格式错误或还未注册云杉");
                    }
                } else {
                    showToast("开通会员需先接受云杉会员服务协议");
                }
                break;
            case R.id.open_twelve_member:
                if (uploadProtocol) {
                    if (isTruePhone) {
                        showButtomPopupWindow(12, 96);
                    } else {
                        showToast("手机号格式错误或还未注册云杉");
                    }
                } else {
                    showToast("开通会员需先接受云杉会员服务协议");
                }
                break;

            // Toggles acceptance and swaps the checkbox image to match.
            case R.id.checkbox_iv:
                if (!uploadProtocol) {
                    uploadProtocol = true;
                    checkboxIv.setImageResource(R.drawable.share_to_dynamic_checked);
                } else {
                    uploadProtocol = false;
                    checkboxIv.setImageResource(R.drawable.share_to_dynamic_uncheck);
                }
                break;
            case R.id.check_video_tv_click:
                // Opens the agreement screen; it does not change uploadProtocol.
                ENavigate.startAgreementActivity(this, true);
                break;
        }
    }

    public void hideKeyboard() {
        // Any failure while hiding the keyboard is swallowed, so a click is never interrupted by
        // it.
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(openMemberContent.getApplicationWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    public void showButtomPopupWindow(final int payTime, final int payMoney) {
        // Reset so a method chosen in an earlier sheet does not carry over; 1 is the default.
        pay_way = 1;
        BottomPayPopupWindow popupWindow = new BottomPayPopupWindow(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The no-argument onItemClick confirms and calls payMember with this plan; the int variant
        // only records the chosen method.
        popupWindow.setItemOnClickListener(new BottomPayPopupWindow.OnPopuItemOnClickListener() {
            @Override
            public void onItemClick() {
                payMember(payTime, payMoney);
            }

            @Override
            public void onItemClick(int item) {
                pay_way = item;
            }
        });
        // The sheet shows the plan price and is anchored at the bottom center of R.id.main.
        popupWindow.setMoney(payMoney);
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void payMember(int payTime, int payMoney) {
        // Order fields: count is the number of months, mobile is the recipient, money is the price
        // times 100 (e.g. 27 → 2700 for three months), type is pay_way, and web is fixed at 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("count", payTime);
        map.put("mobile", openMemberContent.getText().toString());
        map.put("money", payMoney * 100);
        map.put("type", pay_way);
        map.put("web", 1);
        Subscription subscription = RetrofitHelper.getMemberApi().getPayAssociator(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<PurchaseMember>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<PurchaseMember> purchaseMemberBaseResponse) {
                        // Only a non-null successful response starts a payment; a failed response
                        // or onError leaves the screen as is without a message.
                        if (purchaseMemberBaseResponse.getResponseData() != null && purchaseMemberBaseResponse.getResponseData().isSuccess()) {
                            // The static PayImpl.payImpl is cleared before a new PayImpl is asked
                            // for an instance.
                            PayImpl.payImpl = null;
                            PayImpl pay = new PayImpl();
                            // pay_way 2 requests instance 1 cast to PayAliImpl, and pay_way 1
                            // requests instance 2 cast to PayWXinImpl. The casts depend on
                            // getInstance returning those classes for those keys.
                            if (pay_way == 2) {
                                PayAliImpl alipay = (PayAliImpl) pay.getInstance(1);
                                alipay.pay(OpenMemberActivity.this, findViewById(R.id.main), purchaseMemberBaseResponse.getResponseData().getPay().getCredential());
                                alipay.setListener(OpenMemberActivity.this);
                            } else if (pay_way == 1) {
                                PayWXinImpl wXinpay = (PayWXinImpl) pay.getInstance(2);
                                // Partner id, prepay id, nonce, timestamp and sign come from the
                                // server credential and are passed in that order.
                                wXinpay.pay(OpenMemberActivity.this,
                                        purchaseMemberBaseResponse.getResponseData().getPay().getCredential().getPartnerid(),
                                        purchaseMemberBaseResponse.getResponseData().getPay().getCredential().getPrepayid(),
                                        purchaseMemberBaseResponse.getResponseData().getPay().getCredential().getNoncestr(),
                                        purchaseMemberBaseResponse.getResponseData().getPay().getCredential().getTimestamp(),
                                        purchaseMemberBaseResponse.getResponseData().getPay().getCredential().getSign());
                                wXinpay.setPayWxListener(OpenMemberActivity.this);
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * start, toBeConfirmed and end are required by PayListener but do nothing here.
     */
    @Override
    public void start() {

    }

    @Override
    public void toBeConfirmed(String status, String msg) {

    }

    @Override
    public void success(String status, String msg) {
        showToast("支付成功");
        if (!isMe && (TextUtils.isEmpty(App.getApp().getAppData().getUser().getmMobile()) ||
                !openMemberContent.getText().toString().equals(App.getApp().getAppData().getUser().getmMobile()))) {
            finish();
        } else {
            Intent i = new Intent();
            i.putExtra("isFreshActivity", true);
            setResult(2, i);
            finish();
        }
    }

    @Override
    public void failed(String status, String msg) {
        showToast("支付失败");
    }

    @Override
    public void end() {

    }
}

/*
 * Lets the user withdraw wallet balance to an Alipay account (payType 1) or a bank card (payType
 * 2). onCreate reads the balance from the launching Intent, shows it and wires the listeners. The
 * shared payType field picks the branch taken by the card-number focus listeners, check() and
 * toWithDraw(), and changePayType() is the only code that flips it after startup. Tapping the
 * withdraw button runs check() and, only if that passes, toWithDraw(), which posts a
 * WithDrawRequest through Retrofit and closes the screen on success.
 */
package com.tr.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.api.WithDrawRequest;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * 提现
 */

public class WithDrawActivity extends JBaseFragmentActivity implements View.OnClickListener {

    /**
     * These fields are package-private so the generated binding class can assign them directly;
     * they are null until ButterKnife.bind runs in onCreate and become null again after unbind.
     */
    @BindView(R.id.key_name_tv)
    TextView key_name_tv;

    @BindView(R.id.value_name_et)
    EditText value_name_et;

    @BindView(R.id.key_account_tv)
    TextView key_account_tv;

    @BindView(R.id.value_account_et)
    EditText value_account_et;

    @BindView(R.id.key_confirm_tv)
    TextView key_confirm_tv;

    @BindView(R.id.value_confirm_et)
    EditText value_confirm_et;


    @BindView(R.id.change_type_tv)
    TextView change_type_tv;

    @BindView(R.id.amount_et)
    EditText amount_et;

    @BindView(R.id.with_draw_tv)
    TextView with_draw_tv;

    /**
     * Its visibility doubles as the mode flag that changePayType reads to decide which way to
     * switch.
     */
    @BindView(R.id.bank_name_layout)
    LinearLayout bank_name_layout;

    @BindView(R.id.bank_key_tv)
    TextView bank_key_tv;

    @BindView(R.id.value_bank_et)
    EditText value_bank_et;

    @BindView(R.id.balance_tv)
    TextView balance_tv;

    @BindView(R.id.balance_key_tv)
    TextView balance_key_tv;



    /**
     * Also handed to addSubscribe, so the base activity keeps track of the request.
     */
    Subscription rxSubscription;


    /**
     * Balance passed in by the caller, or 0 when the extra is absent; check() compares the entered
     * amount against it, and bank-card requests send it scaled by 100.
     */
    private double withDrawingMoney;

    /**
     * 1 means Alipay and 2 means bank card; the initial 0 is replaced by 1 in onCreate before any
     * user input can be handled.
     */
    private int payType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_with_draw);
        // Must run before any bound view is touched, or the view fields are still null.
        ButterKnife.bind(this);
        withDrawingMoney = readWithDrawingMoney();
        // Shows two decimals, e.g. 12.5 becomes "12.50" and a missing extra shows "0.00"; moneyStr
        // is kept so the amount watcher can restore this text.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String moneyStr = decimalFormat.format(withDrawingMoney);
        balance_tv.setText(""+moneyStr);
        change_type_tv.setOnClickListener(this);
        with_draw_tv.setOnClickListener(this);
        // The screen starts in Alipay mode; the first tap on change_type_tv switches to bank card.
        payType = 1;


        // In bank-card mode only, when the account field loses focus holding at least 6
        // characters, the number goes to BankInfoUtil.getNameOfBank and the result overwrites the
        // bank field, including anything the user typed there.
        value_account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(payType==2 ) {
                    if (!hasFocus) {
                        String bankCardNo = value_account_et.getText().toString();
                        if(!TextUtils.isEmpty(bankCardNo)) {
                            if (bankCardNo.length() >= 6) {
                                String bankName = BankInfoUtil.getNameOfBank(bankCardNo);
                                value_bank_et.setText(bankName);
                            }
                        }
                    }
                }
            }
        });

        // Same lookup for the confirmation field, so whichever of the two fields loses focus last
        // decides the bank name shown.
        value_confirm_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(payType==2 ) {
                    if (!hasFocus) {
                        String bankCardNo = value_confirm_et.getText().toString();
                        if(!TextUtils.isEmpty(bankCardNo)) {
                            if (bankCardNo.length() >= 6) {
                                String bankName = BankInfoUtil.getNameOfBank(bankCardNo);
                                value_bank_et.setText(bankName);
                            }
                        }
                    }
                }
            }
        });


        // Reuses the balance line: while an amount is entered it shows the service fee, and when
        // the field is cleared it shows the available balance again.
        amount_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0) {
                    try {
                        // The fee is 3% rounded down, e.g. "250" gives 7.5, shown as 7, and "100"
                        // gives 3; text that is not a whole number or overflows a long throws
                        // here.
                        double fee = Math.floor(Long.parseLong(s.toString())* 0.03);
                        DecimalFormat decimalFormat1 = new DecimalFormat("#0");
                        String moneyStr1 = decimalFormat1.format(fee);
                        balance_key_tv.setText("服务费");
                        balance_tv.setText(moneyStr1);
                    } catch (NumberFormatException e){
                        // On a parse failure the label and value keep whatever they showed before.
                        e.printStackTrace();
                    }

                }else {
                    balance_key_tv.setText("可用余额");
                    balance_tv.setText(""+moneyStr);
                }
            }
        });

    }


    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleSupportActionBar(this, getActionBar(), "提现", true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_type_tv:
                changePayType();
                break;
            case R.id.with_draw_tv:
                // check() parses the amount with Integer.valueOf, so non-numeric text or a value
                // beyond int range throws; catching it here turns that into a toast and no
                // request.
                boolean valid;
                try {
                    valid = check();
                } catch (NumberFormatException e) {
                    valid = false;
                    ToastUtil.showToast(context, "提现金额不合法!");
                }
                if (valid) {
                    toWithDraw();
                }
                break;
        }
    }

    /**
     * Runs only after check() returned true, so both Integer.valueOf calls below parse the same
     * already-validated amount.
     */
    private void toWithDraw(){
        // The dialog is closed again in onCompleted or onError.
        showLoadingDialog();
        WithDrawRequest requst = new WithDrawRequest();
        if(payType == 1){
            requst.alipayName = value_name_et.getText().toString();
            requst.alipay = value_account_et.getText().toString();
            // The entered amount is multiplied by 100 and sent as a string, e.g. 300 becomes
            // "30000".
            requst.amountCash = ""+(Integer.valueOf(amount_et.getText().toString())*100);
            requst.payType = "1";
            requst.userId = App.getUserID();
            requst.userName = App.getLoginUser().getmNick();
        }else if(payType == 2){
            requst.cardholderName = value_name_et.getText().toString();
            requst.bankCardNumber = value_account_et.getText().toString();
            requst.cardholder = value_bank_et.getText().toString();
            requst.payType = "2";
            requst.amountCash = ""+(Integer.valueOf(amount_et.getText().toString())*100);
            requst.userId = App.getUserID();
            requst.userName = App.getLoginUser().getmNick();
            // The balance is scaled by 100 first and then rounded to a whole number.
            requst.accountBalance = Math.round(withDrawingMoney*100);
        }

        // The Alipay request carries no accountBalance; only the bank-card branch sets it.
        rxSubscription = RetrofitHelper.getWalletApi().withDraw(requst)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(context, "提现申请提交失败,请重试");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only notification code "0" counts as success. That path toasts, posts
                        // WITH_DRAWER_UPDATE on EventBus and closes the screen; a refusal shows the
                        // server's message.
                        if (response.getNotification().getNotifCode().equals("0")) {
                            ToastUtil.showToast(context, "提现申请已经提交!");
                            EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.WITH_DRAWER_UPDATE, ""));
                            finish();
                        } else {
                            ToastUtil.showToast(context, response.getNotification().getNotifInfo());
                        }
                    }
                });
        // Registering the subscription lets the base activity manage it together with its other
        // subscriptions.
        addSubscribe(rxSubscription);
    }


    /**
     * Stops at the first failing rule, showing one toast and returning false, so the order of the
     * checks decides which message the user sees. Both modes require name, account and
     * confirmation, equal account texts and a non-empty, non-zero amount that is a multiple of
     * 100; bank mode also checks card length. The balance check at the end applies to both modes.
     */
    private boolean check() {
        boolean result = true;
        if (payType == 1) {

            if (TextUtils.isEmpty(value_name_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "支付宝姓名不能为空!");
                return result;
            }

            if (TextUtils.isEmpty(value_account_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "支付宝帐号不能为空!");
                return result;
            }
            if (TextUtils.isEmpty(value_confirm_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "确认帐号不能为空!");
                return result;
            }
            if (!value_account_et.getText().toString().equals(value_confirm_et.getText().toString())) {
                result = false;
                ToastUtil.showToast(context, "两次输入不一致!");
                return result;
            }


            if (TextUtils.isEmpty(amount_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "提现金额不能为空!");
                return result;
            }

            // Always true here, since an empty amount has already returned above.
            if(!TextUtils.isEmpty(amount_et.getText())){
                if(Integer.valueOf(amount_et.getText().toString())==0){
                    result = false;
                    ToastUtil.showToast(context, "提现金额不能为零");
                    return result;
                }

                // E.g. 250 leaves 50 and is rejected, while 300 passes.
                if(Integer.valueOf(amount_et.getText().toString())%100!=0){
                    result = false;
                    ToastUtil.showToast(context, "提现金额必须是100的整数倍");
                    return result;
                }
            }

        }else if(payType == 2){
            if (TextUtils.isEmpty(value_name_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "持卡人姓名不能为空!");
                return result;
            }

            if (TextUtils.isEmpty(value_account_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "银行卡号不能为空!");
                return result;
            }
            if (TextUtils.isEmpty(value_confirm_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "确认卡号不能为空!");
                return result;
            }
            // Only the first card field is length-checked (16 to 19 characters); the confirmation
            // then has to equal it exactly.
            if(value_account_et.getText().length()<16||value_account_et.getText().length()>19) {
                result = false;
                ToastUtil.showToast(context, "银行卡号不合法!");
                return result;
            }

            if (!value_account_et.getText().toString().equals(value_confirm_et.getText().toString())) {
                result = false;
                ToastUtil.showToast(context, "两次输入不一致!");
                return result;
            }


            if (TextUtils.isEmpty(amount_et.getText())) {
                result = false;
                ToastUtil.showToast(context, "提现金额不能为空!");
                return result;
            }

            if(!TextUtils.isEmpty(amount_et.getText())){
                if(Integer.valueOf(amount_et.getText().toString())==0){
                    result = false;
                    ToastUtil.showToast(context, "提现金额不能为零");
                    return result;
                }

                if(Integer.valueOf(amount_et.getText().toString())%100!=0){
                    result = false;
                    ToastUtil.showToast(context, "提现金额必须是100的整数倍");
                    return result;
                }
            }


        }


        // Compares the whole-number amount against the decimal balance, e.g. 300 against 250.75
        // fails while 200 passes.
        if (!TextUtils.isEmpty(amount_et.getText().toString())) {
            if (Long.valueOf(amount_et.getText().toString()) > withDrawingMoney) {
                result = false;
                ToastUtil.showToast(context, "余额不足,请重试");
                return result;
            }
        }
        return result;
    }


    /**
     * Chooses the mode from the bank layout's visibility rather than from payType. Each switch
     * relabels the fields and clears name, account and confirmation but leaves the amount as
     * typed; the bank-name field is cleared only when entering bank-card mode.
     */
    private void changePayType() {
        if (bank_name_layout.getVisibility() == View.GONE) {
            payType = 2;
            bank_name_layout.setVisibility(View.VISIBLE);
            key_name_tv.setText("持卡人姓名");
            key_account_tv.setText("银行卡号");
            key_confirm_tv.setText("确认卡号");
            change_type_tv.setText("忘记卡？提现到支付宝");
            value_name_et.setHint("请输入持卡人姓名");
            value_account_et.setHint("请输入银行卡号");
            value_confirm_et.setHint("请输入银行卡号");
            value_name_et.setText("");
            value_account_et.setText("");
            // Card numbers get a numeric keyboard; switching back to Alipay restores plain text
            // input.
            value_confirm_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            value_account_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            value_confirm_et.setText("");
            value_bank_et.setText("");
        } else {
            payType = 1;
            bank_name_layout.setVisibility(View.GONE);
            key_name_tv.setText("支付宝姓名");
            key_account_tv.setText("支付宝帐号");
            key_confirm_tv.setText("确认帐号");
            change_type_tv.setText("没有支付宝？提现到银行卡");
            value_name_et.setHint("请输入支付宝姓名");
            value_account_et.setHint("请输入支付宝帐号");
            value_confirm_et.setHint("请输入支付宝帐号");
            value_account_et.setInputType(InputType.TYPE_CLASS_TEXT);
            value_confirm_et.setInputType(InputType.TYPE_CLASS_TEXT);
            value_name_et.setText("");
            value_account_et.setText("");
            value_confirm_et.setText("");
        }
    }


    /**
     * Returns 0 when the launching Intent has no "withDrawingMoney" extra.
     */
    public double readWithDrawingMoney() {
        return getIntent().getDoubleExtra("withDrawingMoney", 0);
    }

}

/*
 * Fills contacts either from the "phoneList" extra or from the phone book and shows them in a
 * multiple-choice list whose checked positions index straight into contacts. The 邀请 action and the
 * single-number path both send SMS through ConnectionsReqUtil.doSendSMS with this activity as
 * IBindData, so every answer comes back to bindData. bindData closes the loading dialog and
 * finishes the screen on success.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.ConnectionsReqUtil;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.AddFriendsActivity;
import com.tr.ui.home.CheckPhoneDailog;
import com.tr.ui.home.ChooseGTUserDailog;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CheckUserResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.common.EUtil;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 邀请手机联系人: lists the phone book's numbers ("phoneList", when given, lists just those, all
 * ticked); 邀请 sends an invitation SMS to the ticked numbers. Opened with a person's numbers, it
 * first asks which number (CheckPhoneDailog): a number of the app's users offers them to be added
 * as friends (ChooseGTUserDailog), any other number gets the invitation SMS.
 */
public class SIMContactActivity extends OneActionActivity implements IBindData {

    /**
     * Each entry is {display name, number}; when there is no name both slots hold the number,
     * which getView uses to show it only once.
     */
    private final List<String[]> contacts = new ArrayList<String[]>();
    private ListView listView;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "邀请好友", true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the caller passed numbers; it decides the list's source, the initial
        // ticks and whether the number dialog opens.
        ArrayList<String> phoneList = (ArrayList<String>) getIntent().getSerializableExtra("phoneList");
        if (phoneList != null) {
            for (String phone : phoneList) {
                contacts.add(new String[]{phone, phone});
            }
        } else {
            readPhoneBook();
        }
        LinearLayout root = ScreenViews.column(this);
        TextView emptyTv = ScreenViews.empty(this, "通讯录中没有联系人");
        // Decided once here; contacts is not reloaded later, so this never changes.
        emptyTv.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(emptyTv);
        listView = ScreenViews.list(this, 0);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String[]>(this, android.R.layout.simple_list_item_multiple_choice, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                String[] contact = getItem(position);
                // e.g. {"A", "123"} shows "A  123", while {"123", "123"} shows just "123".
                tv.setText(contact[0].equals(contact[1]) ? contact[1] : contact[0] + "  " + contact[1]);
                return tv;
            }
        });
        if (phoneList != null) {
            // Numbers handed in by the caller start out all ticked, so pressing 邀请 at once invites
            // every one of them.
            for (int i = 0; i < contacts.size(); i++) {
                listView.setItemChecked(i, true);
            }
        }
        root.addView(listView);
        setContentView(root);
        if (phoneList != null) {
            // The dialog opens over the list, which stays usable if the dialog is cancelled.
            checkPhone(phoneList);
        }
    }

    /**
     * Lets the user pick or type one number; a malformed one keeps the dialog open with an error,
     * a valid one is looked up among the app's users.
     */
    private void checkPhone(ArrayList<String> phoneList) {
        final CheckPhoneDailog check = new CheckPhoneDailog(this, phoneList);
        check.setOnClickCallBack(new CheckPhoneDailog.OnClickCallBack() {
            @Override
            public void onCancleClicked(String name) {
                check.dismiss();
            }

            @Override
            public void onOkClicked(final String mobile) {
                if (!EUtil.isMobileNOFormat(mobile)) {
                    check.setErroText("请输入正确的手机号");
                    return;
                }
                check.dismiss();
                Map<String, Object> body = new HashMap<String, Object>();
                // The lookup takes a list, so the single number is wrapped in a mutable ArrayList.
                body.put("mobiles", new ArrayList<String>(Collections.singletonList(mobile)));
                showLoadingDialog();
                addSubscribe(RetrofitHelper.getCheckPersonApi().checkUserByMoblies(body)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Subscriber<BaseResponse<ArrayList<CheckUserResponse>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                showToast("查询失败");
                            }

                            @Override
                            public void onNext(BaseResponse<ArrayList<CheckUserResponse>> response) {
                                // A null response, or null or empty data, counts as not a user of
                                // the app.
                                ArrayList<CheckUserResponse> users = response == null ? null : response.getResponseData();
                                if (users == null || users.isEmpty()) {
                                    // The loading dialog stays up on this branch; bindData closes
                                    // it when the SMS request answers.
                                    ConnectionsReqUtil.doSendSMS(SIMContactActivity.this, SIMContactActivity.this,
                                            new ArrayList<String>(Collections.singletonList(mobile)), null);
                                } else {
                                    // Only this branch closes the dialog itself, before asking
                                    // which user to add.
                                    dismissLoadingDialog();
                                    chooseUser(users);
                                }
                            }
                        }));
            }
        });
        check.show();
    }

    /**
     * Picking a user opens AddFriendsActivity with that user's id and personType 1 and closes this
     * screen; cancelling only dismisses the dialog.
     */
    private void chooseUser(ArrayList<CheckUserResponse> users) {
        final ChooseGTUserDailog choose = new ChooseGTUserDailog(this, users);
        choose.setOnClickCallBack(new ChooseGTUserDailog.OnClickCallBack() {
            @Override
            public void onCancleClicked(CheckUserResponse user) {
                choose.dismiss();
            }

            @Override
            public void onOkClicked(CheckUserResponse user) {
                choose.dismiss();
                startActivity(new Intent(SIMContactActivity.this, AddFriendsActivity.class)
                        .putExtra("userId", user.getId()).putExtra("personType", 1));
                finish();
            }
        });
        choose.show();
    }

    private void readPhoneBook() {
        Cursor cursor = null;
        try {
            // The query returns one row per phone number, so a contact with two numbers appears
            // twice.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Rows without a number are skipped; spaces and dashes are stripped, e.g. "12-34
                // 56" becomes "123456".
                if (!TextUtils.isEmpty(number)) {
                    number = number.replace(" ", "").replace("-", "");
                    contacts.add(new String[]{TextUtils.isEmpty(name) ? number : name, number});
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing contacts permission, keeps the rows already read and
            // only toasts; finally still closes the cursor.
            showToast("读取通讯录失败");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected String actionTitle() {
        return "邀请";
    }

    @Override
    protected void onAction() {
        ArrayList<String> mobiles = new ArrayList<String>();
        // Positions match contacts' indexes because the adapter is built directly on that list.
        for (int i = 0; i < contacts.size(); i++) {
            if (listView.isItemChecked(i)) {
                mobiles.add(contacts.get(i)[1]);
            }
        }
        if (mobiles.isEmpty()) {
            showToast("请选择要邀请的联系人");
        } else {
            showLoadingDialog();
            ConnectionsReqUtil.doSendSMS(this, this, mobiles, null);
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        // The loading dialog is closed for any tag, but replies tagged other than 3239 are
        // otherwise ignored.
        if (tag != 3239) {
            return;
        }
        // Success needs a Map whose "success" entry is Boolean true; a string "true" or a non-Map
        // reply counts as failure, and the "msg" entry, when present, becomes the toast.
        boolean success = object instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) object).get("success"));
        if (success) {
            showToast("邀请短信已发送");
            finish();
        } else {
            Object msg = object instanceof Map ? ((Map<?, ?>) object).get("msg") : null;
            showToast(msg == null ? "邀请失败" : String.valueOf(msg));
        }
    }
}

package com.tr.ui.user;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.ellazo.ConnectionsReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请手机联系人: lists the phone book's numbers ("phoneList", when given, lists just those, all
 * ticked); 邀请 sends an invitation SMS to the ticked numbers.
 */
public class SIMContactActivity extends JBaseActivity implements IBindData {

    private static final int MENU_INVITE = 101;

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
        emptyTv.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(emptyTv);
        listView = ScreenViews.list(this, 0);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String[]>(this, android.R.layout.simple_list_item_multiple_choice, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                String[] contact = getItem(position);
                tv.setText(contact[0].equals(contact[1]) ? contact[1] : contact[0] + "  " + contact[1]);
                return tv;
            }
        });
        if (phoneList != null) {
            for (int i = 0; i < contacts.size(); i++) {
                listView.setItemChecked(i, true);
            }
        }
        root.addView(listView);
        setContentView(root);
    }

    private void readPhoneBook() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (!TextUtils.isEmpty(number)) {
                    number = number.replace(" ", "").replace("-", "");
                    contacts.add(new String[]{TextUtils.isEmpty(name) ? number : name, number});
                }
            }
        } catch (Exception e) {
            showToast("读取通讯录失败");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_INVITE, 0, "邀请").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_INVITE) {
            ArrayList<String> mobiles = new ArrayList<String>();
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
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (tag != 3239) {
            return;
        }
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

/*
 * Builds a customer form in code, or a customer picker when isSelect is set. On the form path,
 * onCreate reads the extras into params and creates the inputs via addField. The action button
 * calls save, which validates, copies the inputs back into params.customer, writes the industry
 * into the basic module's industry control and sends the save request. bindData with
 * TAG_SAVE_CUSTOMER then returns a result or opens the details. On the picker path, initSelectView
 * requests a customer page, bindData with TAG_CUSTOMER_PAGE fills the list, and a tap returns that
 * item.
 */
package com.tr.ui.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.api.OrganizationReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.GTIndustry;
import com.tr.ui.organization.model.GTControlListItem;
import com.tr.ui.organization.model.GTUserTemplateModuleInfo;
import com.tr.ui.organization.model.firstpage.Item;
import com.tr.ui.organization.model.firstpage.Page;
import com.tr.ui.organization.model.param.ClientDetailsParams;
import com.tr.ui.organization.model.param.CustomerClientParams;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新建或编辑客户。extras：params（CustomerClientParams，编辑或从企业导入时带入的资料）、type（1 新建，2 编辑，3 另存为/导入）、
 * customerId、taskId、forResult。名称必填；保存成功后 forResult 时以 RESULT_OK 返回，新建时打开客户详情。
 * extra isSelect 为 true 时改为选择客户：列出客户，点一个即以 RESULT_OK 返回 customerId、customerName
 */
public class CreateClienteleActivity extends OneActionActivity implements IBindData {

    /**
     * Passed to doRequestWebAPI as the request tag; bindData uses it to tell the save reply apart
     * from the page reply.
     */
    public static final int TAG_SAVE_CUSTOMER = 6048;
    /**
     * bindData treats a reply carrying this tag as the picker's customer page.
     */
    private static final int TAG_CUSTOMER_PAGE = 6007;

    private CustomerClientParams params;
    private int type;
    private long customerId;
    private boolean forResult;
    private EditText etName;
    private EditText etShortName;
    private EditText etIndustry;
    private EditText etMobile;
    private EditText etEmail;
    private EditText etDescribe;
    /**
     * Set just before the save request and cleared when its reply arrives; while true, save
     * returns at once, so repeated taps send no duplicate request.
     */
    private boolean saving;
    private boolean isSelect;
    /**
     * Kept in the same order as the adapter's rows, so a clicked row position indexes straight
     * into this list.
     */
    private final List<Item> customers = new ArrayList<Item>();
    private ArrayAdapter<String> selectAdapter;

    @Override
    public void initJabActionBar() {
        // Reads the extras itself rather than the fields, so the title does not depend on onCreate
        // having run. isSelect wins over type, and only type 2 gives the edit title.
        int t = getIntent().getIntExtra("type", 1);
        String title = getIntent().getBooleanExtra("isSelect", false) ? "选择客户" : (t == 2 ? "编辑客户" : "新建客户");
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), title, false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picker mode returns before any form setup, so params and all EditTexts stay null here;
        // actionTitle returns null in this mode.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        if (isSelect) {
            initSelectView();
            return;
        }
        params = (CustomerClientParams) getIntent().getSerializableExtra("params");
        type = getIntent().getIntExtra("type", 1);
        customerId = getIntent().getLongExtra("customerId", 0);
        forResult = getIntent().getBooleanExtra("forResult", false);
        // A missing params or customer is replaced with an empty object, so the form and save can
        // always read and write params.customer.
        if (params == null) {
            params = new CustomerClientParams();
        }
        if (params.customer == null) {
            params.customer = new ClientDetailsParams();
        }
        ClientDetailsParams customer = params.customer;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xffffffff);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 15 dp converted to pixels; at density 2.0 the padding is 30 px on each side.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root);
        etName = addField(root, "客户名称", customer.name);
        etShortName = addField(root, "简称", customer.shortName);
        // getIndustry is called only when moudles is non-null; otherwise the industry input starts
        // empty.
        etIndustry = addField(root, "行业", customer.moudles == null ? null : customer.getIndustry());
        etMobile = addField(root, "联系电话", customer.linkMobile);
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        etEmail = addField(root, "邮箱", customer.linkEmail);
        etDescribe = addField(root, "简介", customer.discribe);
        etDescribe.setSingleLine(false);
        etDescribe.setMinLines(3);
        setContentView(scrollView);
    }

    private void initSelectView() {
        ListView listView = new ListView(this);
        listView.setBackgroundColor(0xffffffff);
        setContentView(listView);
        selectAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(selectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on customers and the adapter being filled together in bindData, so
                // position maps to the same customer.
                Item item = customers.get(position);
                Intent data = new Intent();
                data.putExtra("customerId", item.getCustomerId());
                data.putExtra("customerName", item.getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showLoadingDialog();
        OrganizationReqUtil.doOrganizationPage(this, this, "", 0, "", "0", "50", null);
    }

    /**
     * Appends a grey label and then a single-line EditText to root. The EditText is prefilled only
     * when value is non-null and returned so the caller can change input type or line settings
     * afterwards.
     */
    private EditText addField(LinearLayout root, String label, String value) {
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setTextColor(0xff666666);
        root.addView(tv);
        EditText et = new EditText(this);
        et.setHint("请输入" + label);
        et.setSingleLine(true);
        if (value != null) {
            et.setText(value);
        }
        root.addView(et);
        return et;
    }

    @Override
    protected String actionTitle() {
        // null in picker mode, "保存" on the form.
        return isSelect ? null : "保存";
    }

    @Override
    protected void onAction() {
        save();
    }

    private void save() {
        if (saving) {
            return;
        }
        // The name is trimmed first, so a whitespace-only name counts as empty and blocks the
        // save.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入客户名称");
            return;
        }
        String email = etEmail.getText().toString().trim();
        // The email is checked only when non-empty, and only for an '@': "a@b" passes, "ab" fails,
        // an empty email is allowed.
        if (email.length() > 0 && !email.contains("@")) {
            showToast("请输入正确的邮箱");
            return;
        }
        ClientDetailsParams customer = params.customer;
        customer.name = name;
        customer.shortName = etShortName.getText().toString().trim();
        String industry = etIndustry.getText().toString().trim();
        // industrys is rebuilt on each save. It is split on an ASCII or full-width comma, and
        // blank pieces are dropped: "金融, ，科技" gives [金融, 科技].
        customer.industrys = new ArrayList<String>();
        if (industry.length() > 0) {
            for (String s : industry.split("[,，]")) {
                if (s.trim().length() > 0) {
                    customer.industrys.add(s.trim());
                }
            }
        }
        customer.linkMobile = etMobile.getText().toString().trim();
        customer.linkEmail = email;
        customer.discribe = etDescribe.getText().toString().trim();
        if (customer.moudles == null) {
            customer.moudles = new ArrayList<GTUserTemplateModuleInfo>();
        }
        // 行业 is the industry control of the basic module (1), which getIndustry reads
        GTControlListItem industryItem = null;
        // Every module with moudleId 1 is scanned; if several industry controls exist, the last
        // one found is the one updated.
        for (GTUserTemplateModuleInfo m : customer.moudles) {
            for (int i = 0; m.moudleId == 1 && m.controlList != null && i < m.controlList.size(); i++) {
                if ("industry".equals(m.controlList.get(i).name)) {
                    industryItem = m.controlList.get(i);
                }
            }
        }
        // When no such control exists, a new module 1 holding a single industry control is
        // appended, so the value below always has a place.
        if (industryItem == null) {
            GTUserTemplateModuleInfo base = new GTUserTemplateModuleInfo();
            base.moudleId = 1L;
            base.controlList = new ArrayList<GTControlListItem>();
            industryItem = new GTControlListItem();
            industryItem.name = "industry";
            industryItem.type = "industry";
            base.controlList.add(industryItem);
            customer.moudles.add(base);
        }
        // The control stores the raw trimmed text, not the split list.
        GTIndustry value = new GTIndustry();
        value.industry = industry;
        industryItem.setValue(value);
        // Editing keeps customerId from the extra, which is 0 when the extra is missing.
        if (type == 2) {
            customer.customerId = customerId;
        } else {
            // 新建、另存为都生成新客户
            customer.customerId = null;
        }
        // saving and the dialog are set before the request so that the reply's bindData can clear
        // both.
        saving = true;
        showLoadingDialog();
        OrganizationReqUtil.doRequestWebAPI(this, this, params, null, TAG_SAVE_CUSTOMER);
    }

    @Override
    public void bindData(int tag, Object object) {
        // The list is cleared first, so a repeated reply replaces rather than appends. A reply
        // that is not a Map with a Page under "page" leaves the list empty and shows the empty
        // toast.
        if (tag == TAG_CUSTOMER_PAGE) {
            dismissLoadingDialog();
            customers.clear();
            if (object instanceof Map && ((Map<?, ?>) object).get("page") instanceof Page) {
                Page page = (Page) ((Map<?, ?>) object).get("page");
                if (page.listResults != null) {
                    customers.addAll(page.listResults);
                }
            }
            List<String> names = new ArrayList<String>();
            for (Item item : customers) {
                names.add(item.getName());
            }
            selectAdapter.clear();
            selectAdapter.addAll(names);
            selectAdapter.notifyDataSetChanged();
            if (customers.isEmpty()) {
                showToast("暂无客户");
            }
            return;
        }
        // Other tags are ignored and leave any dialog showing.
        if (tag != TAG_SAVE_CUSTOMER) {
            return;
        }
        dismissLoadingDialog();
        saving = false;
        // Only null or Boolean FALSE counts as failure; the saving flag is already cleared, so the
        // user can retry.
        if (object == null || Boolean.FALSE.equals(object)) {
            showToast("保存失败");
            return;
        }
        showToast("保存成功");
        // Defaults to the customerId extra (0 on create), then is taken from a Map's "id" or from
        // a bare Number reply. For example, a reply {id=123} gives 123.
        long newId = customerId;
        if (object instanceof Map) {
            Object id = ((Map<?, ?>) object).get("id");
            if (id instanceof Number) {
                newId = ((Number) id).longValue();
            }
        } else if (object instanceof Number) {
            newId = ((Number) object).longValue();
        }
        // With forResult or when editing, the result carries the id under both keys. Otherwise a
        // new customer's details open only when the id is above 0. Either way the activity
        // finishes.
        if (forResult || type == 2) {
            Intent data = new Intent();
            data.putExtra("customerId", newId);
            data.putExtra("organizeId", newId);
            setResult(RESULT_OK, data);
        } else if (newId > 0) {
            ENavigate.startClientDetailsActivity(this, newId);
        }
        finish();
    }
}

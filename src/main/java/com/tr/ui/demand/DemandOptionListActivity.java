package com.tr.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.CategoryListActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.demand.AmountData;
import com.tr.model.obj.NewMoneyType;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 需求表单的选项页，按 "kind" 分两类：
 * industry（行业）、jobSkill（职位技能）两级分类，degree（学历）、experience（工作经验）一级分类，交给分类列表页，
 * 以 RESULT_OK 返回 "category"、"category2"（CategoryItem）；
 * money（金额）、salary（薪资，"type" 1）选币种并填起止数额，以 RESULT_OK 返回 "ChooseType"（AmountData）
 */
public class DemandOptionListActivity extends OneActionActivity {

    private static final int REQUEST_CATEGORY = 1;

    private String mKind;
    private boolean mIsSalary;
    private Spinner mUnitSpinner;
    private EditText mBeginEt;
    private EditText mEndEt;
    private final ArrayList<NewMoneyType> mMoneyTypes = new ArrayList<NewMoneyType>();

    @Override
    public void initJabActionBar() {
        String kind = getIntent().getStringExtra("kind");
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), titleOf(kind), true);
    }

    private static String titleOf(String kind) {
        if ("industry".equals(kind)) {
            return "行业";
        } else if ("jobSkill".equals(kind)) {
            return "职位技能";
        } else if ("degree".equals(kind)) {
            return "学历";
        } else if ("experience".equals(kind)) {
            return "工作经验";
        } else if ("salary".equals(kind)) {
            return "薪资范围";
        }
        return "金额";
    }

    private boolean isMoneyKind() {
        return "money".equals(mKind) || "salary".equals(mKind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKind = getIntent().getStringExtra("kind");
        if (!isMoneyKind()) {
            Intent intent = new Intent(this, CategoryListActivity.class);
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            extras.putBoolean("hasSecond", "industry".equals(mKind) || "jobSkill".equals(mKind));
            extras.putString("title", titleOf(mKind));
            intent.putExtras(extras);
            startActivityForResult(intent, REQUEST_CATEGORY);
            return;
        }
        mIsSalary = "salary".equals(mKind);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView unitTv = new TextView(this);
        unitTv.setText("币种");
        root.addView(unitTv);
        mUnitSpinner = new Spinner(this);
        root.addView(mUnitSpinner);
        mBeginEt = new EditText(this);
        mBeginEt.setHint(mIsSalary ? "最低薪资（元）" : "起始金额（万）");
        mBeginEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(mBeginEt);
        mEndEt = new EditText(this);
        mEndEt.setHint(mIsSalary ? "最高薪资（元）" : "截止金额（万）");
        mEndEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(mEndEt);
        setContentView(root);
        AmountData money = (AmountData) getIntent().getSerializableExtra("money");
        if (money != null) {
            if (money.beginAmount > 0) {
                mBeginEt.setText(String.valueOf(money.beginAmount));
            }
            if (money.endAmount > 0) {
                mEndEt.setText(String.valueOf(money.endAmount));
            }
        }
        loadMoneyTypes(money);
    }

    private void loadMoneyTypes(final AmountData money) {
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getDemandApi().getMoneyType()
                .compose(RxUtil.<BaseResponse<ArrayList<NewMoneyType>>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<ArrayList<NewMoneyType>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showMoneyTypes(money);
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<NewMoneyType>> response) {
                        dismissLoadingDialog();
                        if (response != null && response.getResponseData() != null) {
                            mMoneyTypes.addAll(response.getResponseData());
                        }
                        showMoneyTypes(money);
                    }
                }));
    }

    private void showMoneyTypes(AmountData money) {
        if (mMoneyTypes.isEmpty()) {
            NewMoneyType rmb = new NewMoneyType();
            rmb.id = "1";
            rmb.name = "人民币";
            rmb.abbr = "CNY";
            mMoneyTypes.add(rmb);
        }
        ArrayList<String> names = new ArrayList<String>();
        int selected = 0;
        for (int i = 0; i < mMoneyTypes.size(); i++) {
            names.add(mMoneyTypes.get(i).name);
            if (money != null && (TextUtils.equals(money.unit, mMoneyTypes.get(i).name) || TextUtils.equals(money.unitName, mMoneyTypes.get(i).id))) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mUnitSpinner.setAdapter(adapter);
        mUnitSpinner.setSelection(selected);
    }

    @Override
    protected String actionTitle() {
        return isMoneyKind() ? "确定" : null;
    }

    private long parse(EditText et) {
        String text = et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    @Override
    protected void onAction() {
        long begin = parse(mBeginEt);
        long end = parse(mEndEt);
        if (begin == -2 || end == -2) {
            showToast("金额解析错误");
            return;
        }
        if (begin < 0 && end < 0) {
            showToast("请输入金额");
            return;
        }
        if (begin >= 0 && end >= 0 && begin > end) {
            showToast("起始金额不能大于截止金额");
            return;
        }
        NewMoneyType type = mMoneyTypes.isEmpty() ? null : mMoneyTypes.get(Math.max(0, mUnitSpinner.getSelectedItemPosition()));
        String moneyUnit = mIsSalary ? "元" : "万";
        AmountData amount = new AmountData();
        amount.beginAmount = begin;
        amount.endAmount = end;
        amount.unit = type == null ? "" : type.name;
        amount.unitName = type == null ? "" : type.id;
        amount.money_unit = moneyUnit;
        amount.endMoney_unit = moneyUnit;
        String text;
        if (begin >= 0 && end >= 0) {
            text = begin + moneyUnit + "-" + end + moneyUnit;
        } else if (begin >= 0) {
            text = begin + moneyUnit + "以上";
        } else {
            text = end + moneyUnit + "以下";
        }
        amount.value = text;
        if (mIsSalary) {
            amount.salaryData = text;
        } else {
            amount.newAmountData = text;
        }
        Intent data = new Intent();
        data.putExtra("ChooseType", amount);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CATEGORY) {
            setResult(resultCode, data);
            finish();
        }
    }
}

package com.tr.ui.organization.orgfragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.organization.model.GTControlListItem;
import com.tr.ui.organization.model.GTUserTemplateModuleInfo;
import com.tr.ui.organization.model.param.ClientDetailsParams;
import com.tr.ui.organization.model.param.CustomerClientParams;
import com.tr.ui.organization.model.profile.CustomerPhone;
import com.tr.ui.organization.model.relevance.ClientRelevance;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.image.LoadImage;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 客户档案：头像、名称、行业、地区、联系方式和各个模块的字段，末行"关联"打开客户的关联。数据在 refreshView 时填入
 */
public class OrgClientFileFragment extends JBaseFragment {

    private LinearLayout contentLl;
    private ImageView logoIv;
    private TextView nameTv;
    private TextView infoTv;
    private CustomerClientParams customerParams;
    private long clientId;
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(0xffffffff);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(15);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root);

        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.HORIZONTAL);
        logoIv = new ImageView(getActivity());
        logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(logoIv, new LinearLayout.LayoutParams(dp(60), dp(60)));
        LinearLayout titleLl = new LinearLayout(getActivity());
        titleLl.setOrientation(LinearLayout.VERTICAL);
        titleLl.setPadding(dp(10), 0, 0, 0);
        nameTv = new TextView(getActivity());
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameTv.setTextColor(0xff333333);
        infoTv = new TextView(getActivity());
        infoTv.setTextColor(0xff999999);
        titleLl.addView(nameTv);
        titleLl.addView(infoTv);
        header.addView(titleLl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(header);

        contentLl = new LinearLayout(getActivity());
        contentLl.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentLl);
        if (customerParams != null) {
            showData();
        }
        return scrollView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 显示客户详情；视图还没建好时先保存，建好后显示 */
    public void refreshView(CustomerClientParams params, long clientId) {
        this.customerParams = params;
        this.clientId = clientId;
        if (contentLl != null) {
            showData();
        }
    }

    /** 客户附件的 taskId，编辑客户时沿用 */
    public String getTaskId() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = clientId > 0 ? String.valueOf(clientId) : String.valueOf(System.currentTimeMillis());
        }
        return taskId;
    }

    private void showData() {
        contentLl.removeAllViews();
        ClientDetailsParams customer = customerParams == null ? null : customerParams.customer;
        if (customer == null) {
            nameTv.setText("");
            infoTv.setText("");
            return;
        }
        ImageLoader.getInstance().displayImage(customer.picLogo, logoIv, LoadImage.mOrganizationDefaultHead);
        nameTv.setText(TextUtils.isEmpty(customer.shortName) ? customer.name : customer.name + "（" + customer.shortName + "）");
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(customer.getIndustry())) {
            info.append(customer.getIndustry());
        }
        if (!TextUtils.isEmpty(customer.getArea())) {
            if (info.length() > 0) info.append("  ");
            info.append(customer.getArea());
        }
        infoTv.setText(info.toString());

        if (!TextUtils.isEmpty(customer.linkMobile)) {
            addRow("联系电话", customer.linkMobile);
        }
        if (customer.phoneList != null) {
            for (CustomerPhone phone : customer.phoneList) {
                addRow(TextUtils.isEmpty(phone.name) ? "电话" : phone.name, phone.phone);
            }
        }
        if (!TextUtils.isEmpty(customer.linkEmail)) {
            addRow("邮箱", customer.linkEmail);
        }
        if (!TextUtils.isEmpty(customer.discribe)) {
            addTitle("简介");
            addText(customer.discribe);
        }
        if (customer.moudles != null) {
            for (GTUserTemplateModuleInfo module : customer.moudles) {
                if (module.controlList == null || module.controlList.isEmpty()) {
                    continue;
                }
                if (!TextUtils.isEmpty(module.desc)) {
                    addTitle(module.desc);
                }
                for (GTControlListItem item : module.controlList) {
                    String value = item.getValue();
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(item.desc)) {
                        addRow(item.desc, value);
                    }
                }
            }
        }
        addTitle("关联").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRelevance();
            }
        });
    }

    /** 取客户的关联（人、组织、知识、事件）交给关联页 */
    private void openRelevance() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customerId", clientId);
        addSubscribe(RetrofitHelper.getOrganizationApi().getRelation(params)
                .compose(RxUtil.<ClientRelevance>rxSchedulerHelper())
                .compose(RxUtil.<ClientRelevance>handleResult())
                .subscribe(new Subscriber<ClientRelevance>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), "获取关联失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ClientRelevance relevance) {
                        Intent intent = new Intent(getActivity(), ClientRelevanceActivity.class);
                        intent.putExtra("assorpok", relevance.getCustomerRelevance());
                        startActivity(intent);
                    }
                }));
    }

    private TextView addTitle(String title) {
        TextView tv = new TextView(getActivity());
        tv.setText(title);
        tv.setTextColor(0xff2093f1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(0, dp(15), 0, dp(5));
        contentLl.addView(tv);
        return tv;
    }

    private void addText(String text) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextColor(0xff333333);
        contentLl.addView(tv);
    }

    private void addRow(String name, String value) {
        TextView tv = new TextView(getActivity());
        tv.setText((name == null ? "" : name) + "：" + (value == null ? "" : value));
        tv.setTextColor(0xff333333);
        tv.setPadding(0, dp(4), 0, dp(4));
        contentLl.addView(tv);
    }
}

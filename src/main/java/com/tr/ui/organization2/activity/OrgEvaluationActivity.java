package com.tr.ui.organization2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.App;
import com.tr.api.OrganizationReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.HintListView;
import com.tr.ui.organization.model.evaluate.CustomerEvaluate;
import com.tr.ui.organization.model.evaluate.Tag;
import com.tr.ui.organization2.bean.Operation;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 评价列表。extras：type（1 组织，2 企业）、id 被评价的组织或企业：列出全部评价，点一条即赞同。
 * extra edit 为 true 时只列当前用户给它的评价，点一条可删除
 */
public class OrgEvaluationActivity extends JBaseActivity {

    private boolean edit;
    private int type;
    private long targetId;
    private final List<CustomerEvaluate> evaluates = new ArrayList<CustomerEvaluate>();
    private EvaluateAdapter adapter;
    private HintListView emptyHint;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(),
                getIntent().getBooleanExtra("edit", false) ? "编辑评价" : "全部评价", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edit = getIntent().getBooleanExtra("edit", false);
        type = getIntent().getIntExtra("type", 1);
        String id = getIntent().getStringExtra("id");
        try {
            targetId = id == null ? Long.parseLong(App.getUserID()) : Long.parseLong(id);
        } catch (NumberFormatException e) {
            targetId = 0;
        }

        emptyHint = new HintListView(this, "暂无评价");
        ListView listView = emptyHint.listView;
        setContentView(emptyHint);
        adapter = new EvaluateAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerEvaluate evaluate = evaluates.get(position);
                if (edit) {
                    confirmRemove(evaluate);
                } else if (evaluate.evaluateStatus) {
                    showToast("您已赞同该评价");
                } else {
                    approve(evaluate);
                }
            }
        });
        getData();
    }

    private void getData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", targetId);
        params.put("type", type);
        params.put("isSelf", edit);
        Subscription subscription = RetrofitHelper.getEnterpriseApi().getTag(params)
                .compose(RxUtil.<BaseResponse<Tag>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<Tag>>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<Tag> response) {
                        evaluates.clear();
                        Tag tag = response.getResponseData();
                        if (tag != null && tag.getListUserComment() != null) {
                            evaluates.addAll(tag.getListUserComment());
                        }
                        adapter.notifyDataSetChanged();
                        emptyHint.showHint(evaluates.isEmpty());
                    }
                });
        addSubscribe(subscription);
    }

    private void approve(final CustomerEvaluate evaluate) {
        OrganizationReqUtil.doFeedbackEvaluate(this, new IBindData() {
            @Override
            public void bindData(int tag, Object object) {
                if (object instanceof Map && Boolean.TRUE.equals(((Map<String, Object>) object).get("FLAG"))) {
                    evaluate.count++;
                    evaluate.evaluateStatus = true;
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("操作失败");
                }
            }
        }, targetId, evaluate.id, true, "1", null);
    }

    private void confirmRemove(final CustomerEvaluate evaluate) {
        new AlertDialog.Builder(this).setMessage("删除评价“" + evaluate.userComment + "”？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remove(evaluate);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void remove(final CustomerEvaluate evaluate) {
        HashMap<String, Long> params = new HashMap<String, Long>();
        params.put("id", evaluate.id);
        Subscription subscription = RetrofitHelper.getOrganizationApi().removeEvaluate(params)
                .compose(RxUtil.<BaseResponse<Operation>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<Operation>>(this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseResponse<Operation> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            evaluates.remove(evaluate);
                            adapter.notifyDataSetChanged();
                            emptyHint.showHint(evaluates.isEmpty());
                        } else {
                            showToast(response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private class EvaluateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return evaluates.size();
        }

        @Override
        public Object getItem(int position) {
            return evaluates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return evaluates.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(OrgEvaluationActivity.this).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            CustomerEvaluate evaluate = evaluates.get(position);
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(evaluate.userComment + "  " + evaluate.count);
            tv.setTextColor(evaluate.evaluateStatus ? 0xff2093f1 : 0xff333333);
            return convertView;
        }
    }
}

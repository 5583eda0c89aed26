package com.tr.ui.home.frg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.organization.model.MyFollow;
import com.tr.ui.organization.model.OrganizationBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的收藏 - 组织: the organizations the user follows, filtered by the host's search box; a tap
 * opens the organization's home page.
 */
public class MyClientFragment extends JBaseFragment {

    private static final int PAGE_SIZE = 100;

    private final SearchView searchView;
    private final List<OrganizationBean> all = new ArrayList<OrganizationBean>();
    private final List<OrganizationBean> shown = new ArrayList<OrganizationBean>();
    private ArrayAdapter<OrganizationBean> adapter;
    private TextView emptyTv;
    private String keyword = "";

    public MyClientFragment() {
        this(null);
    }

    public MyClientFragment(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = ScreenViews.column(context);
        emptyTv = ScreenViews.empty(context, "暂无收藏的组织");
        root.addView(emptyTv);
        ListView listView = ScreenViews.list(context, 0);
        adapter = new ArrayAdapter<OrganizationBean>(context, android.R.layout.simple_list_item_1, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                OrganizationBean bean = getItem(position);
                tv.setText(TextUtils.isEmpty(bean.getOrgName()) ? bean.getName() : bean.getOrgName());
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrganizationBean bean = shown.get(position);
                ENavigate.startOrgMyHomePageActivityByOrgId(getActivity(),
                        bean.getOrgId() > 0 ? bean.getOrgId() : bean.getId());
            }
        });
        root.addView(listView);
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filter(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return true;
                }
            });
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("index", 0);
        params.put("size", PAGE_SIZE);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getMyFollow(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<MyFollow>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取收藏的组织失败");
                    }

                    @Override
                    public void onNext(BaseResponse<MyFollow> response) {
                        all.clear();
                        if (response != null && response.getResponseData() != null
                                && response.getResponseData().getList() != null) {
                            all.addAll(response.getResponseData().getList());
                        }
                        filter(keyword);
                    }
                });
        addSubscribe(subscription);
    }

    private void filter(String text) {
        keyword = text == null ? "" : text.trim();
        shown.clear();
        for (OrganizationBean bean : all) {
            String name = TextUtils.isEmpty(bean.getOrgName()) ? bean.getName() : bean.getOrgName();
            if (keyword.length() == 0 || (name != null && name.contains(keyword))) {
                shown.add(bean);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyTv.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

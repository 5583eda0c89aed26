/*
 * Searches people for the shared static keyword and pages the results into one list. The search
 * page sets mCurKeyword and posts SEARCH_FRAGMENT1; the main-thread handler calls search(1), and
 * HomeReqUtil runs the request with this fragment as callback. bindData then replaces the list for
 * page 1 or appends to it for later pages. Scrolling to the end calls search(page + 1) while fewer
 * than total rows are loaded, and the loading flag keeps a second request from starting before the
 * first answers. Registration with EventBus lasts from onCreate to onDestroy.
 */
package com.tr.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.HomeReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.model.home.MGetSearchList;
import com.tr.model.obj.SearchResult;
import com.tr.model.page.JTPage;
import com.utils.common.EvenBusMessage;
import com.utils.http.IBindData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页搜索 - 人: searches people for mCurKeyword when the search page posts SEARCH_FRAGMENT1, ten
 * results a page, more when the list reaches its end. A tap opens the person's home page (type 2
 * a contact, otherwise a user).
 */
public class FrgSearch extends JBaseFragment implements IBindData {

    /** 查询关键字, set by the search page before it posts its search event */
    public static String mCurKeyword = "";

    private static final int TYPE_MEMBER = 4;
    private static final int PAGE_SIZE = 10;

    private final List<SearchResult> list = new ArrayList<SearchResult>();
    private ArrayAdapter<SearchResult> adapter;
    private TextView resultTv;
    /**
     * The page last requested. bindData reads it to decide whether to clear the list, so it is set
     * before the reply arrives.
     */
    private int page = 1;
    /**
     * The result count from the last reply that had a list; paging stops once list.size() reaches
     * it.
     */
    private int total;
    /**
     * True from a request until bindData runs for any tag, which keeps onScroll from asking for
     * the next page twice.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = ScreenViews.column(context);
        resultTv = ScreenViews.text(context, 0, "");
        root.addView(resultTv);
        ListView listView = ScreenViews.list(context, 0);
        adapter = new ArrayAdapter<SearchResult>(context, android.R.layout.simple_list_item_2,
                android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                SearchResult item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
                // A company that is empty or contains "null", such as "nullnull", shows as blank.
                String company = item.getCompany();
                ((TextView) view.findViewById(android.R.id.text2))
                        .setText(TextUtils.isEmpty(company) || company.contains("null") ? "" : company);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResult item = list.get(position);
                // An empty id opens the home page of id "0". Type 2 results open as a contact and
                // any other type as a user.
                String personId = TextUtils.isEmpty(item.getId()) ? "0" : item.getId();
                if (item.getType() == 2) {
                    ENavigate.startRelationHomeActivity(getActivity(), personId, false, 2);
                } else {
                    ENavigate.startRelationHomeActivity(getActivity(), personId, true, 1);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With total 25 and 10 rows loaded, reaching the last row requests page 2 and
                // brings 20 rows. Page 3 then brings 25 rows, and loading stops.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && list.size() < total) {
                    search(page + 1);
                }
            }
        });
        root.addView(listView);
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT1) {
            search(1);
        }
    }

    public void search(int page) {
        // Without a keyword nothing is requested and loading is left unchanged.
        if (TextUtils.isEmpty(mCurKeyword)) {
            return;
        }
        loading = true;
        this.page = page;
        HomeReqUtil.getSearchHomePageList(getActivity(), this, null, "1", "1", TYPE_MEMBER,
                "", "", "", "", "", mCurKeyword, page, PAGE_SIZE);
    }

    @Override
    public void bindData(int tag, Object object) {
        loading = false;
        // A reply with another tag or type, or one that arrives before the list view exists, is
        // dropped, though loading has already been reset.
        if (tag != 3106 || !(object instanceof MGetSearchList) || adapter == null) {
            return;
        }
        JTPage jtPage = ((MGetSearchList) object).getJtPage();
        if (page == 1) {
            list.clear();
        }
        if (jtPage != null && jtPage.getLists() != null) {
            for (Object item : jtPage.getLists()) {
                if (item instanceof SearchResult) {
                    list.add((SearchResult) item);
                }
            }
            total = jtPage.getTotal();
        }
        adapter.notifyDataSetChanged();
        // The header shows either 暂无搜索结果 or the keyword with the total, for example
        // 搜索"abc"，共25条结果.
        if (list.isEmpty()) {
            resultTv.setText("暂无搜索结果");
        } else {
            resultTv.setText("搜索\"" + mCurKeyword + "\"，共" + total + "条结果");
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of search results for the shared keyword mCurKeyword, with
 * filter labels in a list header that change what is requested. Refresh and loadMoreData set the
 * page and the mode in mState. startGetData reads the header labels into request parameters and
 * calls HomeReqUtil, and bindData takes the reply: it clears list on a refresh (mState 2) or
 * appends to it on load more (mState 1), then redraws through SearchResultAdapter. Tapping a
 * filter label opens a tag dialog; DialogItemClick writes the chosen name back into the label that
 * searchType points at and refreshes. EventBus messages, registered in onCreate and dropped in
 * onDestroy, can start a first-page search or hide the result count banner.
 */
package com.tr.ui.search.searchfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.api.HomeReqUtil;
import com.tr.db.DemandDBManager;
import com.tr.model.demand.Metadata;
import com.tr.model.home.MGetSearchList;
import com.tr.model.home.PeopleIndustry;
import com.tr.model.home.PeopleIndustrys;
import com.tr.model.obj.SearchResult;
import com.tr.model.page.JTPage;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.search.searchbean.SearchHistory;
import com.tr.ui.widgets.KnoTagGroupView;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：在线需求
 *
 */
public class FrgDemandsSearch extends JBaseFragment implements IBindData, View.OnClickListener {

    private MyXListView mListView;
    private SearchResultAdapter adapter;
    private JTPage mPage;
    /**
     * Single result list that the adapter shares by reference after setData(list); bindData clears
     * it on a refresh and appends to it on load more, and the adapter shows those changes once
     * notifyDataSetChanged runs.
     */
    private List<SearchResult> list = new ArrayList<SearchResult>();
    /**
     * Current search type, starting at 1, the value of TYPE_REQUIREMENT_OUT. startGetData
     * overwrites it with its type argument, and it then picks the request parameters, the row
     * layout in getView and the screen opened when a row is tapped.
     */
    private int mType = 1;
    private static final String mRecordID = "imrecord";
    // 页面状态
    private int mState = 0;
    /**
     * Holds searchFlag from the last startGetData call; Refresh and loadMoreData pass false, the
     * EventBus search passes true.
     */
    private boolean isSearch = true;
    /**
     * Area rows read from DemandDBManager in onCreateView and copied into areLists.
     */
    private List<Metadata> listData = new ArrayList<Metadata>();
    private View moreView;
    private int lastItem;
    /**
     * Result count of the last received page, formatted into the header count text.
     */
    private int total;
    private TextView mvTextView;
    private View mvProgressBar;
    public static final int TYPE_FRIEND = 5;
    /**
     * Has the same value 5 as TYPE_FRIEND, so any comparison with either constant matches the same
     * type.
     */
    public static final int TYPE_DEMAND = 5;
    public static final int TYPE_MEMBER = 4; // 人脉
    public static final int TYPE_ORGANDCUSTOMER = 6; //组织和客户
    public static final int TYPE_KNOWLEDGE = 8;
    public static final int TYPE_REQUIREMENT_IN = 2;
    public static final int TYPE_REQUIREMENT_OUT = 1;
    public static final int TYPE_METTING = 9;// 会议

    /**
     * Static, so every instance of this class reads the same keyword; it is sent with each request
     * and highlighted in result text.
     */
    public static String mCurKeyword = "";
    AlertDialog dialog;
    /**
     * Option lists for the filter dialogs; each entry has a display name and a string id. areLists
     * comes from the local database, functionLists is built in bindData and stays null until then,
     * and the others are fixed in onCreateView.
     */
    ArrayList<SearchHistory> areLists;
    ArrayList<SearchHistory> categoryLists;
    ArrayList<SearchHistory> orgCategoryLists;
    ArrayList<SearchHistory> orgTwoCategoryLists;
    ArrayList<SearchHistory> functionLists;
    /**
     * Banner with the result count; startGetData shows it and hides it again two seconds later.
     */
    LinearLayout search_result_layout;
    TextView search_result;
    /**
     * Filter labels in the list header. Their current text is the filter state that startGetData
     * reads, so changing a label's wording changes what is sent.
     */
    TextView search_first;
    TextView search_second;
    TextView search_third;
    TextView search_four;
    TextView search_five;
    DisplayImageOptions options;
    /**
     * One listener shared by every tag in every filter dialog.
     */
    DialogItemClick dialogOnClick;
    private SearchHistory searchItem;

    /**
     * Sets the type for the first load; startGetData later replaces it with whatever type it is
     * passed.
     */
    public void setType(int type) {
        mType = type;
    }

    DemandDBManager manager;
    /**
     * Codes stored in searchType that tell DialogItemClick which label a dialog serves: 1 for the
     * third label, 2 for the fourth, 3 for the fifth. For organisations and customers the same
     * codes serve the category and type labels.
     */
    int categoryType = 1;
    int areType = 2;
    int functionType = 3;
    private int searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration for OnEvenBusMessage; onDestroy unregisters, so the two calls must stay
        // paired in these callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_frg, container, false);
        // Each Metadata row from the database becomes one SearchHistory with the same name and id.
        manager = new DemandDBManager(getActivity());
        listData = manager.queryArea();
        areLists = new ArrayList<SearchHistory>();
        for (int i = 0; i < listData.size(); i++) {
            SearchHistory item = new SearchHistory();
            item.name = listData.get(i).getName();
            item.id = listData.get(i).getId();
            areLists.add(item);
        }

        categoryLists = new ArrayList<SearchHistory>();
        String[] categorys = {"不限类别", "用户", "人脉"};
        // Ids are the array positions as strings, "0" to "2". The member search maps these labels
        // by their text instead, so only the names matter there.
        for (int i = 0; i < 3; i++) {
            SearchHistory item = new SearchHistory();
            item.name = categorys[i];
            item.id = i + "";
            categoryLists.add(item);
        }

        orgCategoryLists = new ArrayList<SearchHistory>();
        String[] orgCategorys = {"客户", "组织", "不限类别"};
        // For organisations these ids are what gets sent: 客户 gives "0" and 组织 gives "1". The 不限类别
        // entry with "2" is never sent, because that label maps to an empty parameter.
        for (int i = 0; i < 3; i++) {
            SearchHistory item = new SearchHistory();
            item.name = orgCategorys[i];
            item.id = i + "";
            orgCategoryLists.add(item);
        }
        orgTwoCategoryLists = new ArrayList<SearchHistory>();
        String[] orgTwoCategorys = {"其他组织", "政府或事业单位", "媒体", "企业", "不限类型",};
        // Five organisation types with ids "0" to "4"; the last one, 不限类型, maps to an empty
        // parameter instead of its id.
        for (int i = 0; i < 5; i++) {
            SearchHistory item = new SearchHistory();
            item.name = orgTwoCategorys[i];
            item.id = i + "";
            orgTwoCategoryLists.add(item);
        }

        moreView = inflater.inflate(R.layout.pulldown_footer, null);
        mvTextView = (TextView) moreView.findViewById(R.id.pulldown_footer_text);
        mvProgressBar = moreView.findViewById(R.id.pulldown_footer_loading);
        mListView = (MyXListView) view.findViewById(R.id.search_frg_requirement_listview);
        adapter = new SearchResultAdapter(getActivity());
        // The header row holding the count banner and the five filter labels is inflated against
        // the list so it gets list layout params, then added as the list header below.
        View views = getActivity().getLayoutInflater().inflate(R.layout.activity_search_title_layout, mListView, false);

        search_result_layout = (LinearLayout) views.findViewById(R.id.search_result_layout);
        search_result = (TextView) views.findViewById(R.id.search_result);
        search_first = (TextView) views.findViewById(R.id.search_first);
        search_second = (TextView) views.findViewById(R.id.search_second);
        search_third = (TextView) views.findViewById(R.id.search_third);
        search_four = (TextView) views.findViewById(R.id.search_four);
        search_five = (TextView) views.findViewById(R.id.search_five);
        search_first.setOnClickListener(this);
        search_second.setOnClickListener(this);
        search_third.setOnClickListener(this);
        search_four.setOnClickListener(this);
        search_five.setOnClickListener(this);

        // Added before setAdapter further down, which older ListView versions require for header
        // views.
        mListView.addHeaderView(views);
        mListView.showFooterView(false);
        // Both pull gestures are on: pulling down runs Refresh and pulling up runs loadMoreData.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // Returning false leaves every touch to the list's own handling.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The loading, empty-URI and failure images are all the same meeting tile drawable.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hy_home_tile_meeting_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.hy_home_tile_meeting_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.hy_home_tile_meeting_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        // The adapter is bound to the fragment's own list before the first request, so rows
        // appended in bindData appear without another setData.
        adapter.setData(list);
        mListView.setAdapter(adapter);
        Refresh();
        dialogOnClick = new DialogItemClick();
        // Requests industry data with this fragment as the IBindData receiver. Until a
        // PeopleIndustrys reply reaches bindData, functionLists stays null and the fifth label's
        // dialog does not open.
        CommonReqUtil.doPeopleInterestIndustry(getActivity(), this, 0, 0, 0, null);
        return view;
    }

    /**
     * Asks for page 1 with mState 2, so bindData clears list before adding the reply; the current
     * mType is reused.
     */
    public void Refresh() {
        mState = 2;
        page = 1;// 初始化为第一页
        startGetData(page, false, mType);
    }

    int page = 1;

    /**
     * Example: after pages 1 and 2 are loaded, page becomes 3, and startGetData, seeing pageIndex
     * 3, keeps mState 1 so the reply is appended.
     */
    private void loadMoreData() {

        mState = 1;
        // page advances before the response; bindData takes it back when the response is
        // dropped while paused.
        page = page + 1;
        startGetData(page, false, mType);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every reply for requests this fragment made, told apart by tag. Both list spinners
     * stop first, whatever the outcome.
     */
    @Override
    public void bindData(int tag, Object object) {
        mListView.stopLoadMore();
        mListView.stopRefresh();

        // While paused the reply is dropped. A dropped load-more reply moves page back by one, for
        // example from 4 to 3, so the next pull asks for the same page again. Tag 3419 is excluded
        // because that reply never moved page.
        if (isHasPause() == true) {
            if (mState == 1 && tag != 3419) {
                page = page - 1;
            }
            stopLoading();
            return;
        }
        // A null reply only ends loading; list and labels stay as they were.
        if (object == null) {
            stopLoading();
            return;
        }
        //关系搜索
        if (tag == 3106 || tag == 3131 || tag == 3132 || tag == 3133 || tag == 3134 || tag == 3135 || tag == 3107) {
            MGetSearchList searchList = (MGetSearchList) object;

            mPage = searchList.getJtPage();
            if (mPage != null) {
                // A refresh replaces the list, while load more keeps earlier rows. An empty page
                // shows a toast and turns off pull-up loading; a later non-empty page turns it
                // back on.
                if (mState == 2) {
                    list.clear();
                }
                if (mPage.getLists() != null && mPage.getLists().size() > 0) {
                    mListView.setPullLoadEnable(true);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无搜索结果");
                    mListView.setPullLoadEnable(false);
                }
            }
            if (mPage != null && mPage.getLists() != null) {
                for (int i = 0; i < mPage.getLists().size(); i++) {
                    list.add((SearchResult) mPage.getLists().get(i));
                }
                total = mPage.getTotal();
                String searchTotal = getResources().getString(R.string.search_result_num);
                SpannableString ss = new SpannableString(String.format(searchTotal, "\"" + mCurKeyword + "\"", total));
                // Colours characters from offset 5 up to 5 plus the keyword length red; a
                // 3-character keyword colours offsets 5 to 7. The start is fixed at 5 and is not
                // looked up in the formatted text.
                ss.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + mCurKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                search_result.setText(ss);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

        } else if (3419 == tag) {

            // Rebuilds functionLists from the industry directions, turning each id into a string
            // so it can be sent as positionId.
            PeopleIndustrys mProfessions = (PeopleIndustrys) object;
            List<PeopleIndustry> data = mProfessions.getIndustryDirections();
            functionLists = new ArrayList<SearchHistory>();
            for (int i = 0; i < data.size(); i++) {
                SearchHistory item = new SearchHistory();
                item.name = data.get(i).getName();
                item.id = data.get(i).getId() + "";
                functionLists.add(item);
            }
        }
        stopLoading();

    }

    /**
     * Type 2 takes the gender placeholder and any other type the client/organisation one. The
     * name, a text colour and a size go to Util.createBGBItmap, and the returned bitmap is shown.
     * getView passes 融资 with 2 and 投资 with 0.
     */
    private void initMyimage(ImageView avatarIv, String name, int type) {
        int resid = 0;
        if (type == 2) {
            resid = R.drawable.no_avatar_but_gender;
        } else {
            resid = R.drawable.no_avatar_client_organization;
        }
        Bitmap bm = Util.createBGBItmap(getActivity(), resid, R.color.avatar_text_color, R.dimen.avatar_text_size, name);
        avatarIv.setImageBitmap(bm);
    }

    /**
     * Every exit of bindData calls this. Its body is empty, so teardown added here reaches all of
     * those exits.
     */
    public void stopLoading() {
    }

    /**
     * updata UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Delivered on the main thread. SEARCH_FRAGMENT4 resets page to 1 and passes the message
        // type as the search type, so mType then equals the value of
        // EvenBusMessage.SEARCH_FRAGMENT4.
        if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT4) {
            page = 1;
            startGetData(1, true, msg.msgType);
        } else if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT4_VISIBLE) {

            // Hides the count banner two seconds after the message; the Handler is made on the
            // main thread, so the Runnable runs there.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    search_result_layout.setVisibility(View.GONE);
                }

            }, 2 * 1000);

        }

    }

    public boolean startGetData(int pageIndex, boolean searchFlag, int type) {
        // The banner is shown again only if it is hidden. Each show schedules its own two-second
        // hide, and a banner that is already visible gets no new timer.
        if (search_result_layout.getVisibility() == View.GONE) {
            search_result_layout.setVisibility(View.VISIBLE);
            // 显示界面
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    search_result_layout.setVisibility(View.GONE);
                }

            }, 2 * 1000);
        }
        // The type is stored before anything below reads it, so the parameters and the adapter use
        // the new value.
        mType = type;
        // Knowledge and demand searches hide the third to fifth labels. The organisation search
        // resets a label to its unrestricted default when idOfName finds no entry with that text,
        // for example an area name left from a member search, so the ids looked up below come from
        // the right list; it also hides the fifth label.
        if (mType == TYPE_KNOWLEDGE) {
            search_third.setVisibility(View.GONE);
            search_four.setVisibility(View.GONE);
            search_five.setVisibility(View.GONE);
        } else if (mType == TYPE_DEMAND) {
            search_third.setVisibility(View.GONE);
            search_four.setVisibility(View.GONE);
            search_five.setVisibility(View.GONE);
        } else if (mType == TYPE_ORGANDCUSTOMER) {
            if (SearchHistory.idOfName(orgCategoryLists, search_third.getText().toString()) == null) {
                search_third.setText("不限类别");
            }
            if (SearchHistory.idOfName(orgTwoCategoryLists, search_four.getText().toString()) == null) {
                search_four.setText("不限类型");
            }
            search_five.setVisibility(View.GONE);
        }
        // Page 1 means a refresh (mState 2) and any other page means load more (mState 1);
        // bindData uses this to decide between clearing and appending.
        if (pageIndex == 1)
            mState = 2;
        else
            mState = 1;
        isSearch = searchFlag;
        String title = "";
        // Exact label text decides the parameters: the full-text label gives title "1" and any
        // other text "2"; the relevance label gives sort "2" and any other text "1". The strings
        // set in onClick must match these.
        if (search_first.getText().toString().equals("全文检索")) {
            title = "1";
        } else
            title = "2";

        String sort = "";
        if (search_second.getText().toString().equals("按相关度排序")) {
            sort = "2";
        } else
            sort = "1";


        // Every request asks for 10 results per page; knowledge and demand searches send no
        // filters.
        if (mType == TYPE_KNOWLEDGE) {
            HomeReqUtil.getSearchHomePageList(getActivity(), this, null, title, sort, mType, "", "", "", "", "", mCurKeyword, pageIndex, 10);
        } else if (mType == TYPE_DEMAND) {
            HomeReqUtil.getSearchHomePageList(getActivity(), this, null, title, sort, mType, "", "", "", "", "", mCurKeyword, pageIndex, 10);
        } else if (mType == TYPE_MEMBER) {
            // Label text maps to ptype: 不限类别 gives "", 用户 gives "1", and any other text, such as
            // 人脉, gives "2".
            String ptype = "";
            if (search_third.getText().toString().equals("不限类别")) {
                ptype = "";
            } else if (search_third.getText().toString().equals("用户")) {
                ptype = "1";
            } else {
                ptype = "2";
            }
            // The area is sent as the label's own text rather than an id; 不限地区 sends an empty
            // string.
            String area = "";
            if (search_four.getText().toString().equals("不限地区")) {
                area = "";
            } else {
                area = search_four.getText().toString();
            }
            String positionId = "";
            if (search_five.getText().toString().equals("不限职能")) {
                positionId = "";
            } else {
                // The function label's name is looked up in functionLists for its id.
                positionId = SearchHistory.idOfName(functionLists, search_five.getText().toString());
            }
            HomeReqUtil.getSearchHomePageList(getActivity(), this, null, title, sort, mType, ptype, area, positionId, "", "", mCurKeyword, pageIndex, 10);
        } else if (mType == TYPE_ORGANDCUSTOMER) {
            // Each unrestricted label sends an empty string, so the request carries no filter for
            // it.
            String ocategory = "";
            if (search_third.getText().toString().equals("不限类别")) {
                ocategory = "";
            } else {
                // ocategory and otype take the ids of the entries named by their own labels.
                ocategory = SearchHistory.idOfName(orgCategoryLists, search_third.getText().toString());
            }
            String otype = "";
            if (search_four.getText().toString().equals("不限类型")) {
                otype = "";
            } else {
                otype = SearchHistory.idOfName(orgTwoCategoryLists, search_four.getText().toString());
            }
            HomeReqUtil.getSearchHomePageList(getActivity(), this, null, title, sort, mType, "", "", "", ocategory, otype, mCurKeyword, pageIndex, 10);
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_first:
                if (search_first.getText().equals("全文检索")) {
                    search_first.setText("标题检索");
                    search_first.setTextColor(getResources().getColor(R.color.white));
                    search_first.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
                } else {
                    search_first.setText("全文检索");
                    search_first.setTextColor(getResources().getColor(R.color.work_title));
                    search_first.setBackground(null);
                }
                Refresh();
                break;
            case R.id.search_second:
                if (search_second.getText().equals("按相关度排序")) {
                    search_second.setText("按时间排序");
                    search_second.setTextColor(getResources().getColor(R.color.white));
                    search_second.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
                } else {
                    search_second.setText("按相关度排序");
                    search_second.setTextColor(getResources().getColor(R.color.work_title));
                    search_second.setBackground(null);
                }

                Refresh();
                break;
            case R.id.search_third:
                // searchType is set before the dialog opens so that DialogItemClick knows which
                // label to write.
                searchType = categoryType;
                if (mType == TYPE_ORGANDCUSTOMER) {
                    showAlterDialog(orgCategoryLists, search_third.getText().toString());
                } else {
                    showAlterDialog(categoryLists, search_third.getText().toString());
                }
                break;
            case R.id.search_four:
                searchType = areType;
                if (mType == TYPE_ORGANDCUSTOMER) {
                    showAlterDialog(orgTwoCategoryLists, search_four.getText().toString());
                } else {
                    showAlterDialog(areLists, search_four.getText().toString());
                }
                break;
            case R.id.search_five:
                searchType = functionType;
                // Until functionLists is built in bindData, tapping this label does nothing.
                if (functionLists != null) {
                    showAlterDialog(functionLists, search_five.getText().toString());
                }
                break;

        }
    }

    /**
     * Builds a new dialog on each call. The entry whose name equals the current label text is
     * added with the last flag true, the rest with false. The created dialog is kept in the dialog
     * field so that DialogItemClick can dismiss it.
     */
    public void showAlterDialog(ArrayList<SearchHistory> lists, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.activity_search_dialog, null);
        KnoTagGroupView viewgroup = (KnoTagGroupView) dialogView.findViewById(R.id.add_new_dialo_gv_gv);

        viewgroup.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            if (!lists.get(i).name.equals(name)) {
                viewgroup.addTagView(lists.get(i), dialogOnClick, null, false, false);
            } else {
                viewgroup.addTagView(lists.get(i), dialogOnClick, null, false, true);
            }
        }
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();

    }


    /**
     * Each tag view carries its SearchHistory as the view tag. The picked name is written into the
     * label chosen by searchType and highlighted, a refresh from page 1 runs, and the dialog
     * closes after any pick.
     */
    class DialogItemClick implements View.OnClickListener {
        public void onClick(View v) {//单击事件
            searchItem = (SearchHistory) v.getTag();
            if (searchType == categoryType) {
                search_third.setText(searchItem.name);
                search_third.setTextColor(getResources().getColor(R.color.white));
                search_third.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
                Refresh();
            } else if (searchType == areType) {
                search_four.setText(searchItem.name);
                search_four.setTextColor(getResources().getColor(R.color.white));
                search_four.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
                Refresh();
            } else if (searchType == functionType) {
                search_five.setText(searchItem.name);
                search_five.setTextColor(getResources().getColor(R.color.white));
                search_five.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));

                Refresh();
            }

            dialog.dismiss();
        }
    }


    /**
     * 搜索结果列表适配器
     *
     */
    public class SearchResultAdapter extends BaseAdapter {
        private Context mContext;
        private List<SearchResult> mData;
        /**
         * An instance of the static fade-in listener; the list of seen URIs is shared by all
         * instances.
         */
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public SearchResultAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<SearchResult>();
        }

        /**
         * Keeps the given list object itself, so later changes to it show once
         * notifyDataSetChanged runs.
         */
        public void setData(List<SearchResult> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the row id.
            return i;
        }

        /**
         * 用于创建每个item，每一项显示用的图标，类型
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row layout, and which holder fields get filled, depend on mType when the row is
            // first inflated; a recycled row reuses its holder as it is. The relation layouts fill
            // imageIv, while the fallback layout leaves it null.
            ItemHolder holder;
            final SearchResult dataHolder = mData.get(position);
            String imageUrl = dataHolder.getImage();
            if (null == convertView) {
                holder = new ItemHolder();
                if (mType == TYPE_MEMBER || mType == TYPE_ORGANDCUSTOMER) {
                    convertView = View.inflate(mContext, R.layout.home_search_relation_item_new, null);
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
                    holder.mTime = (TextView) convertView.findViewById(R.id.contactTimeTv);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
                } else if (mType == TYPE_METTING || mType == TYPE_DEMAND) {
                    convertView = View.inflate(mContext, R.layout.home_search_relation_item_new, null);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
                    holder.contentTv = (TextView) convertView.findViewById(R.id.contactTimeTv);
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.search_frg_listview_item, parent, false);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.txtsearch_listitem_title);
                    holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
                    holder.mTime = (TextView) convertView.findViewById(R.id.txtsearchPublishTime);
                }
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            //标题
            if (TextUtils.isEmpty(dataHolder.getTitle()) || dataHolder.getTitle().contains("null"))
                holder.mTitle.setText("");
            else {
                // Titles that are empty or contain the text "null" anywhere are shown blank; other
                // titles are shown as given.
                holder.mTitle.setText(dataHolder.getTitle());
            }
            // Type 1 marks a user and gets the user tag icon; any other type gets the contact tag.
            // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
            // nothing without bounds.
            if (mType == TYPE_MEMBER) {  //人脉
                Drawable drawable;
                if (dataHolder != null && dataHolder.getType() == 1) {//用户
                    drawable = getResources().getDrawable(R.drawable.contactusertag);
                } else {   //人脉
                    drawable = getResources().getDrawable(R.drawable.contactpeopletag);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    if (holder.mTitle != null) {
                        holder.mTitle.setCompoundDrawables(drawable, null, null, null);//设置左图标
                        holder.mTitle.setCompoundDrawablePadding(10);
                    }
                }
                Util.initAvatarImage(mContext, holder.imageIv, "", imageUrl, 0, 1);
                // In relation rows the mTime view shows the company, not a time.
                holder.mTime.setText(dataHolder.getCompany());
            } else if (mType == TYPE_ORGANDCUSTOMER) { //组织和客户
                Drawable drawable;
                // Type 0 marks a customer; any other type gets the organisation tag.
                if (dataHolder != null && dataHolder.getType() == 0) {//客户
                    drawable = getResources().getDrawable(R.drawable.contactclienttag);
                } else {   //组织
                    drawable = getResources().getDrawable(R.drawable.contactorganizationtag);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    if (holder.mTitle != null) {
                        holder.mTitle.setCompoundDrawables(drawable, null, null, null);//设置左图标
                        holder.mTitle.setCompoundDrawablePadding(10);
                    }
                }
                Util.initAvatarImage(mContext, holder.imageIv, "", imageUrl, 0, 2);
                holder.mTime.setText(dataHolder.getIndustrys());
            } else if (TYPE_METTING == mType) { //会议
                // Clears the left icon a recycled row may still carry from a member or
                // organisation result.
                holder.mTitle.setCompoundDrawables(null, null, null, null);//设置左图标
                holder.imageIv.setImageResource(R.drawable.meeting_logo_a);
                holder.contentTv.setVisibility(View.VISIBLE);
                holder.contentTv.setText(dataHolder.getContent());
            } else if (TYPE_KNOWLEDGE == mType) {
                // An empty content hides the content line, so knowledge rows have no blank gap.
                if (StringUtils.isEmpty(dataHolder.getContent())) {
                    holder.contentTv.setVisibility(View.GONE);
                } else {
                    holder.contentTv.setVisibility(View.VISIBLE);
                    holder.contentTv.setText(dataHolder.getContent());
                }
            } else if (mType == TYPE_DEMAND) { //投融资
                // Type 2 gets a placeholder avatar drawn with 融资, and any other type one drawn
                // with 投资.
                if (dataHolder.getType() == 2) {
                    initMyimage(holder.imageIv, "融资", 2);
                } else {
                    initMyimage(holder.imageIv, "投资", 0);
                }
                holder.mTitle.setCompoundDrawables(null, null, null, null);//设置左图标
                if (TextUtils.isEmpty(dataHolder.getIndustrys()) || dataHolder.getIndustrys().contains("null"))
                    holder.contentTv.setText("");
                else {
                    holder.contentTv.setText(dataHolder.getIndustrys());
                }

                // Title and content go to EUtil.matchTextView with the keyword only after their
                // text is set, so it works on the final text.
                EUtil.matchTextView(mContext, holder.mTitle,
                        mCurKeyword);
                EUtil.matchTextView(mContext, holder.contentTv,
                        mCurKeyword);
            }
            // A new listener is made on each bind and captures this row's dataHolder, so a
            // recycled view opens the item it now shows; the switch reads mType at the moment of
            // the tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mType) {
                        case TYPE_MEMBER: //跳转关系主页
                            // An empty id becomes 0; otherwise the id must be numeric for
                            // Long.valueOf. Type 2 opens the relation page with false and 2, and
                            // every other type with true and 1.
                            Long idLong = (long) 0;
                            if (!TextUtils.isEmpty(dataHolder.getId())) {
                                idLong = Long.valueOf(dataHolder.getId());
                            }
                            if (2 == dataHolder.getType()) {
                                ENavigate.startRelationHomeActivity(mContext, String.valueOf(idLong), false, 2);
                            } else {
                                //个人
                                ENavigate.startRelationHomeActivity(mContext, String.valueOf(idLong), true, 1);
                            }
                            break;
                        case TYPE_ORGANDCUSTOMER:   //跳转关系主页
                            // Type 1 opens the organisation page, 2 the company page and 0 the
                            // client details; any other type does nothing.
                            long itemid = 0;
                            if (!TextUtils.isEmpty(dataHolder.getId())) {
                                itemid = Long.valueOf(dataHolder.getId());
                            }
                            if (dataHolder.getType() == 1) {// 组织
                                ENavigate.startOrgMyHomePageActivity(mContext, itemid, itemid, true, 2);
                            } else if (dataHolder.getType() == 2) {
                                //自己的组织主页
                                ENavigate.startCompanyHomeActivity(mContext, itemid);
                            } else if (dataHolder.getType() == 0) {
                                //客户详情
                                ENavigate.startClientDetailsActivity(getActivity(), itemid);
                            }
                            break;

                        case TYPE_DEMAND:   //跳转需求详情
                            ENavigate.startNewDemandDetailActivity(mContext, "1", dataHolder.getId());
                            break;
                        case TYPE_METTING:   //跳转会议主页
                            // Here the id must be a non-empty number, since it is passed straight
                            // to Long.valueOf.
                            ENavigate.startSquareActivity(mContext, Long.valueOf(dataHolder.getId()), 0, null, false);
                            break;
                        case TYPE_KNOWLEDGE:
                            ENavigate.startKnowledgeOfDetailActivitys(getActivity(), Long.valueOf(dataHolder.getId()), dataHolder.getType(), false);
                            break;
                        // Any other type, including the initial value 1, opens the demand detail
                        // screen.
                        default:
                            ENavigate.startNewDemandDetailActivity(mContext, "1", dataHolder.getId());
                            break;

                    }

                }
            });
            return convertView;
        }

        /**
         * Caches the row's views; fields the chosen layout does not have stay null.
         */
        private class ItemHolder {
            public TextView mTitle;
            public TextView mTime;//时间
            public ImageView imageIv;
            public TextView contentTv;

        }
    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading with a bitmap; later
     * loads of the same URI show without animation. The URI list is static and synchronized,
     * shared by all listeners, and nothing here ever removes entries from it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);

                }
            }
        }
    }

}

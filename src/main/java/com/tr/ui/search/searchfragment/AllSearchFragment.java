/*
 * Shows a combined search screen that sorts results into five sections: people, organizations and
 * customers, knowledge, meetings, and demands. A keyword arrives through an EventBus message.
 * getData then sends a request, taking the search mode and sort order from the text of two toggle
 * labels. bindData receives each response by tag, splits the entries by product type, and gives
 * each section's list to its own MyAdapter. The owning HomePageSearchActivity must be passed in
 * through setSearchStr before a search runs or a "more" link is tapped, because getData, bindData
 * and onClick call it directly. Three filter labels open a tag dialog, and DialogItemClick writes
 * the chosen option back to the matching label.
 */
package com.tr.ui.search.searchfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.api.HomeReqUtil;
import com.tr.db.DemandDBManager;
import com.tr.model.demand.Metadata;
import com.tr.model.home.MGetSearchList;
import com.tr.model.home.PeopleIndustry;
import com.tr.model.home.PeopleIndustrys;
import com.tr.model.obj.SearchResult;
import com.tr.model.obj.SearchResultList;
import com.tr.model.page.JTPage;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.search.HomePageSearchActivity;
import com.tr.ui.search.searchbean.SearchHistory;
import com.tr.ui.widgets.KnoTagGroupView;
import com.tr.ui.widgets.NoScrollListView;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.http.IBindData;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IBindData callback for the request helpers and as the click listener for the
 * "more" links and the filter labels.
 */
public class AllSearchFragment extends JBaseFragment implements
        IBindData,View.OnClickListener {

    private View view;
    /**
     * Each *ll container wraps one section and is shown only when that section's list is
     * non-empty. result_second is the empty-result panel, and result_first is hidden on every
     * search.
     */
    private LinearLayout requirell, knowledgell, conferencell, customll, personll, resultll,result_first,result_second;
    private TextView resultTv, personMore, customMore, knowledgeMore, conferenceMore, requireMore;
    /**
     * 条数
     */
    // 查询结果
    private int total;

    /**
     * One non-scrolling list per section. initData gives each list its adapter.
     */
    private NoScrollListView perosnLv, customLv, knowledgeLv, conferenceLv, requireLv;
    private MyAdapter person_adapter, custom_adapter, knowledge_adapter,
            conference_adapter, require_adapter;
    /**
     * Product type codes. They route server entries to a section and fix each adapter's row
     * layout, binding and click target.
     */
    public static final int TYPE_MEMBER = 4;
    public static final int TYPE_ORGANDCUSTOMER = 6;
    public static final int TYPE_KNOWLEDGE = 8;
    public static final int TYPE_METTING = 9;
    public static final int TYPE_DEMAND = 5;
    /**
     * Owner activity. It stays null until setSearchStr is called.
     */
    HomePageSearchActivity activity;
    /**
     * Floating summary bar with the result count. Every path that shows it also schedules it to
     * hide after two seconds.
     */
    LinearLayout search_result_layout;
    /**
     * search_first and search_second are toggles, and their displayed text is the only place the
     * mode and sort state are kept. search_third to search_five open filter dialogs, but initView
     * hides them.
     */
    TextView search_result,search_first,search_second,search_third,search_four,search_five;
    DemandDBManager manager;
    /**
     * Filter options, one list per filter label. Area options come from the local database and
     * category options are fixed; function options stay null until the 3419 branch of bindData
     * fills them.
     */
    ArrayList<SearchHistory> areLists;// 地区
    ArrayList<SearchHistory> categoryLists; // 类别
    ArrayList<SearchHistory> functionLists; // 职能

    /**
     * Keyword used for highlighting and for the summary line. Only setSearchStr sets it; a search
     * started by an EventBus message does not change it.
     */
    String searcherStr;// 搜索词条
    /**
     * Codes compared against searchType, so DialogItemClick knows which label the open dialog
     * belongs to.
     */
    int categoryType = 1;// 类别
    int areType = 2;// 地区
    int functionType = 3; // 职能
    /**
     * Which filter dialog is open. onClick sets it just before calling showAlterDialog.
     */
    private int searchType;// 当前搜索项
    View search_title_include;

    /**
     * Dialog currently shown. DialogItemClick dismisses it after an option is picked.
     */
    AlertDialog dialog;
    DialogItemClick dialogOnClick;
    /**
     * Area rows. The empty list is replaced by the database query in onCreateView.
     */
    private List<Metadata> listData = new ArrayList<Metadata>(); // 地区信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so OnEvenBusMessage stops receiving events once
        // the fragment is destroyed.
        EventBus.getDefault().register(this);    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Filter lists are built and views and adapters are set up before the first request is
        // sent. A response can then bind straight into ready views.
        view = inflater.inflate(R.layout.activity_search_new, container, false);
        manager = new DemandDBManager(getActivity());
        // Each area Metadata becomes a SearchHistory with the same name and id.
        listData = manager.queryArea();
        areLists = new ArrayList<SearchHistory>();
        for(int i = 0; i < listData.size(); i++ ){
            SearchHistory item = new SearchHistory();
            item.name = listData.get(i).getName();
            item.id = listData.get(i).getId();
            areLists.add(item);
        }
        categoryLists = new ArrayList<SearchHistory>();
        // Category ids are the array index as a string, so the options get "0", "1" and "2".
        String [] categorys = new String[] {"不限类别","用户","人脉"};
        // The bound 3 must match the length of the categorys array.
        for(int i = 0; i < 3; i++ ){
            SearchHistory item = new SearchHistory();
            item.name = categorys[i];
            item.id = "" + i;
            categoryLists.add(item);
        }
        initView();
        initData();
        // Created before any dialog can open, because showAlterDialog passes it to every tag it
        // adds.
        dialogOnClick = new DialogItemClick();
        // Passes this fragment as the IBindData callback, so the result comes back through
        // bindData.
        CommonReqUtil.doPeopleInterestIndustry(getActivity(),this, 0, 0, 0, null);
        return view;
    }

    /**
     * Must run before any search, "more" click or response. It supplies the activity used for
     * loading dialogs and tab switches, and the keyword used for highlighting.
     */
    public void setSearchStr(HomePageSearchActivity activity,String str){
        this.activity = activity;
        searcherStr = str;
    }

    /**
     * Runs on the main thread, so getData and the Handler created here both work on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // SEARCH_FRAGMENT runs a search with the message's keywords. SEARCH_FRAGMENT_VISIBLE only
        // schedules the summary bar to hide 2000 ms later.
        if(msg.msgType == EvenBusMessage.SEARCH_FRAGMENT){
            getData(msg.keyWords);
        }else if(msg.msgType == EvenBusMessage.SEARCH_FRAGMENT_VISIBLE){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    search_result_layout.setVisibility(View.GONE);
                }
            }, 2000);

        }
    }

    /**
     * 按关键字搜索
     *
     * @param keyword 搜索词
     */
    private void getData(String keyword) {
        // The bar is shown, and a hide timer posted, only when the bar is currently hidden. If it
        // is already visible, no new timer is added and the earlier one still hides it.
        if(search_result_layout.getVisibility() == View.GONE){
            search_result_layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    search_result_layout.setVisibility(View.GONE);
                }
            }, 2000);
        }
        // result_first is hidden on every call, whether or not a request is sent.
        result_first.setVisibility(View.GONE);
        // A null or empty keyword sends no request. All five sections are hidden and the
        // empty-result panel is shown.
        if(TextUtils.isEmpty(keyword)){
            personll.setVisibility(View.GONE);
            customll.setVisibility(View.GONE);
            knowledgell.setVisibility(View.GONE);
            conferencell.setVisibility(View.GONE);
            requirell.setVisibility(View.GONE);
            result_second.setVisibility(View.VISIBLE);
        }else{
            // bindData closes this dialog under tag 3106, whether or not a result came back.
            activity.showLoadingDialog();
            String title ;
            // Mode is "1" when the label reads 全文检索 and "2" otherwise. onClick must toggle between
            // exactly these strings for the mapping to hold.
            if(search_first.getText().toString().equals("全文检索"))
                title = "1";
            else
                title = "2";
            String sort ;
            // Sort is "2" when the label reads 按相关度排序 and "1" for any other text.
            if(search_second.getText().toString().equals("按相关度排序"))
                sort = "2";
            else
                sort = "1";
            // The empty strings leave the filter arguments blank, so the choices on the three
            // filter labels are not sent with the query. The result comes back through bindData.
            HomeReqUtil.getSearchHomePageList(getActivity(),this,null, title, sort,
                    0, "", "", "", "", "", keyword, 0, 3);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run after onCreateView has set view and before initData, which attaches adapters to
        // the lists found here.
        result_first = (LinearLayout) view.findViewById(R.id.result_first);
        result_second = (LinearLayout) view.findViewById(R.id.result_second);
        resultll = (LinearLayout) view.findViewById(R.id.resultll);
        personll = (LinearLayout) view.findViewById(R.id.personll);
        customll = (LinearLayout) view.findViewById(R.id.customll);
        knowledgell = (LinearLayout) view.findViewById(R.id.knowledgell);
        conferencell = (LinearLayout) view.findViewById(R.id.conferencell);
        requirell = (LinearLayout) view.findViewById(R.id.requirell);

        resultTv = (TextView) view.findViewById(R.id.resultTv);

        personMore = (TextView) view.findViewById(R.id.personMore);
        customMore = (TextView) view.findViewById(R.id.customMore);
        knowledgeMore = (TextView) view.findViewById(R.id.knowledgeMore);
        conferenceMore = (TextView) view.findViewById(R.id.conferenceMore);
        requireMore = (TextView) view.findViewById(R.id.requireMore);
        search_title_include = view.findViewById(R.id.search_title_include);
        search_result_layout = (LinearLayout) view.findViewById(R.id.search_result_layout);
        search_result = (TextView) view.findViewById(R.id.search_result);
        search_first = (TextView) view.findViewById(R.id.search_first);
        search_second = (TextView) view.findViewById(R.id.search_second);
        search_third = (TextView) view.findViewById(R.id.search_third);
        search_four = (TextView) view.findViewById(R.id.search_four);
        search_five = (TextView) view.findViewById(R.id.search_five);
        // These three labels start hidden. Their click listeners are still set below, so making a
        // label visible is enough to enable its dialog.
        search_third.setVisibility(View.GONE);
        search_four.setVisibility(View.GONE);
        search_five.setVisibility(View.GONE);
        // Every click is handled in onClick by view id.
        personMore.setOnClickListener(this);
        customMore.setOnClickListener(this);
        knowledgeMore.setOnClickListener(this);
        conferenceMore.setOnClickListener(this);
        requireMore.setOnClickListener(this);
        search_first.setOnClickListener(this);
        search_second.setOnClickListener(this);
        search_third.setOnClickListener(this);
        search_four.setOnClickListener(this);
        search_five.setOnClickListener(this);

        // One list per section, in the same order as the containers above.
        perosnLv = (NoScrollListView) view.findViewById(R.id.perosnLv);
        customLv = (NoScrollListView) view.findViewById(R.id.customLv);
        knowledgeLv = (NoScrollListView) view.findViewById(R.id.knowledgeLv);
        conferenceLv = (NoScrollListView) view.findViewById(R.id.conferenceLv);
        requireLv = (NoScrollListView) view.findViewById(R.id.requireLv);

    }

    private void initData() {
        // Each adapter is fixed to one type code and starts empty until bindData calls setData.
        person_adapter = new MyAdapter(getActivity(), TYPE_MEMBER);
        custom_adapter = new MyAdapter(getActivity(), TYPE_ORGANDCUSTOMER);
        knowledge_adapter = new MyAdapter(getActivity(), TYPE_KNOWLEDGE);
        conference_adapter = new MyAdapter(getActivity(), TYPE_METTING);
        require_adapter = new MyAdapter(getActivity(), TYPE_DEMAND);

        perosnLv.setAdapter(person_adapter);
        customLv.setAdapter(custom_adapter);
        knowledgeLv.setAdapter(knowledge_adapter);
        conferenceLv.setAdapter(conference_adapter);
        requireLv.setAdapter(require_adapter);
    }

    /**
     * Adapter shared by all five sections. mType picks one of three row layouts in getView, plus
     * the matching binding branch and click route.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * setData replaces this reference rather than copying the list. getCount treats null as
         * empty.
         */
        private List<SearchResult> data = new ArrayList<SearchResult>();
        private Context mContext;
        private int mType;

        public MyAdapter(Context context, int type) {
            this.mType = type;
            this.mContext = context;
        }

        /**
         * Stores the caller's list as is. The caller must then call notifyDataSetChanged to
         * redraw, as bindData does.
         */
        public void setData(List<SearchResult> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return data.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position is used as the id, so ids change whenever setData swaps the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // If data is null, a blank SearchResult is bound so the branches below still have an
            // object to read.
            final SearchResult mDate;
            if (data != null) {
                mDate = data.get(position);
            } else {
                mDate = new SearchResult();
            }
            String image = mDate.getImage();
            final ItemHolder item;
            // A new row is built only when no recycled view is given; otherwise the ItemHolder
            // stored in the tag is reused. Each adapter has one mType, so a recycled row in a list
            // always has that type's layout.
            if (convertView == null) {
                item = new ItemHolder();
                // People and organization rows use the relation layout, and the secondary line is
                // held in mTime.
                if (mType == TYPE_MEMBER || mType == TYPE_ORGANDCUSTOMER) {
                    convertView = View.inflate(mContext,
                            R.layout.home_search_relation_item_new, null);
                    item.imageIv = (ImageView) convertView
                            .findViewById(R.id.searchAvatarIv);
                    item.mTime = (TextView) convertView
                            .findViewById(R.id.contactTimeTv);
                    item.mTitle = (TextView) convertView
                            .findViewById(R.id.contactNameTv);
                } else if (mType == TYPE_METTING || mType == TYPE_DEMAND) {
                    convertView = View.inflate(mContext,
                            R.layout.home_search_relation_item_new, null);
                    item.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
                    item.contentTv = (TextView) convertView
                            .findViewById(R.id.contactTimeTv);
                    item.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.search_frg_listview_item, parent, false);

                    item.mTitle = (TextView) convertView
                            .findViewById(R.id.txtsearch_listitem_title);
                    item.contentTv = (TextView) convertView
                            .findViewById(R.id.contentTv);
                    item.mTime = (TextView) convertView
                            .findViewById(R.id.txtsearchPublishTime);
                }
                convertView.setTag(item);
            } else {
                item = (ItemHolder) convertView.getTag();
            }

            // A title that is empty or contains the text null is shown blank. For example, "null"
            // and "Acme null" both clear the title.
            if (TextUtils.isEmpty(mDate.getTitle())||mDate.getTitle().contains("null")) {
                item.mTitle.setText("");
            } else {
                item.mTitle.setText(mDate.getTitle());
            }

            // For member rows, type 1 gets the user tag icon and every other type gets the contact
            // tag. The company goes on the secondary line.
            if (mType == TYPE_MEMBER) {
                Drawable drawable1 = null;
                if (mDate != null && mDate.getType() == 1) {
                    drawable1 = getResources().getDrawable(
                            R.drawable.contactusertag);
                } else {
                    drawable1 = getResources().getDrawable(
                            R.drawable.contactpeopletag);
                }

                // Bounds come from the drawable's minimum width and height, so the icon is drawn
                // at that size.
                if (drawable1 != null) {
                    //这一步必须要做,否则不会显示.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                            drawable1.getMinimumHeight());
                    if(item.mTitle!=null) {
                        item.mTitle.setCompoundDrawables(drawable1, null, null, null);
                        item.mTitle.setCompoundDrawablePadding(10);
                    }
                }
                Util.initAvatarImage(mContext, item.imageIv, "", image, 0, 1);
                // 公司
                item.mTime.setText(mDate.getCompany());

                // Both lines receive the keyword from setSearchStr, not the keyword of the latest
                // EventBus search.
                EUtil.matchTextView(mContext, item.mTitle, searcherStr);
                EUtil.matchTextView(mContext, item.mTime, searcherStr);

            } else if (mType == TYPE_ORGANDCUSTOMER) {
                // Any type other than 0 falls to the organization icon. Industries go on the
                // secondary line.
                Drawable drawable1 = null;
                if (mDate != null && mDate.getType() == 0) {//type值为0表示客户，1表示组织，2表示企业
                    drawable1 = getResources().getDrawable(
                            R.drawable.contactclienttag);
                } else {
                    drawable1 = getResources().getDrawable(
                            R.drawable.contactorganizationtag);
                }

                if (drawable1 != null) {
                    //这一步必须要做,否则不会显示.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                            drawable1.getMinimumHeight());
                    if(item.mTitle!=null) {
                        item.mTitle.setCompoundDrawables(drawable1, null, null, null);
                        item.mTitle.setCompoundDrawablePadding(10);

                    }
                }

                Util.initAvatarImage(mContext, item.imageIv, "", image, 0, 2);
                item.mTime.setText(mDate.getIndustrys());
                EUtil.matchTextView(mContext, item.mTitle, searcherStr);
                EUtil.matchTextView(mContext, item.mTime, searcherStr);
            } else if (TYPE_METTING == mType) { // 会议
                // The title's compound icon is cleared, a fixed meeting image is shown and the
                // content is written to contentTv.
                item.mTitle.setCompoundDrawables(null, null, null, null);
                item.imageIv.setImageResource(R.drawable.meeting_logo_a);

                    item.contentTv.setVisibility(View.VISIBLE);
                    item.contentTv.setText(mDate.getContent());

                EUtil.matchTextView(mContext, item.mTitle, searcherStr);
                EUtil.matchTextView(mContext, item.contentTv, searcherStr);
            } else if (TYPE_KNOWLEDGE == mType) {
                // Empty knowledge content hides contentTv, so the row shows only the title and the
                // time field.
                if (StringUtils.isEmpty(mDate.getContent())){
                    item.contentTv.setVisibility(View.GONE);
                }else {
                    item.contentTv.setVisibility(View.VISIBLE);
                    item.contentTv.setText(mDate.getContent());
                }

                EUtil.matchTextView(mContext, item.mTitle, searcherStr);
                EUtil.matchTextView(mContext, item.contentTv, searcherStr);
            } else if (mType == TYPE_DEMAND) {
                String str;

                if(mDate.getType() == 2){
                    str = "融资";
                    initMyimage(item.imageIv,str, 2);
                }else{
                    str = "投资";
                    initMyimage(item.imageIv,str, 0);
                }
                item.mTitle.setCompoundDrawables(null, null, null, null);
                // The same empty-or-contains-null rule as the title is applied to industries.
                if (TextUtils.isEmpty(mDate.getIndustrys())||mDate.getIndustrys().contains("null")) {
                    item.contentTv.setText("");
                } else {
                    item.contentTv.setText(mDate.getIndustrys());
                }
                EUtil.matchTextView(mContext, item.mTitle, searcherStr);
                EUtil.matchTextView(mContext, item.contentTv, searcherStr);
            }
            // Captures the bound item in a final variable so the click listener opens the entry
            // this row shows.
            final SearchResult result = mDate;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The section type decides which screen opens. Each case reads
                    // result.getType() to choose within the section.
                    switch (mType) {
                        case TYPE_MEMBER:
                            // An empty id is passed as 0. A non-numeric id makes Long.valueOf
                            // throw NumberFormatException.
                            Long idLong = 0l;
                            if(!TextUtils.isEmpty(result.getId())){
                                idLong = Long.valueOf(result.getId());
                            }
                            // Type 2 opens contact details. Every other type opens the relation
                            // home page, with the id as a string.
                            if(2 == result.getType()){
                                ENavigate.startContactsDetailsActivity(getActivity(), 2, idLong, 2, true);
                            } else {
                                ENavigate.startRelationHomeActivity(getActivity(),
                                        String.valueOf(idLong), false, 1, 2);
                            }
                            break;
                        case TYPE_ORGANDCUSTOMER:
                            long itemid = 0;
                            if( ! TextUtils.isEmpty(result.getId())) {
                                itemid = Long.valueOf(result.getId());
                            }
                            // Types 1, 2 and 0 open the organization, company and client pages.
                            // Any other type does nothing on click.
                            if (result.getType() == 1){
                                ENavigate.startOrgMyHomePageActivity(getActivity(),
                                        itemid, itemid, true, 2);
                            }else if(result.getType() == 2){
                                ENavigate.startCompanyHomeActivity(getActivity(), itemid);
                            }else if(result.getType() == 0){
                                ENavigate.startClientDetailsActivity(getActivity(), itemid);
                            }
                            break;

                        // Knowledge and meeting ids are parsed directly, so these rows expect a
                        // numeric id.
                        case TYPE_KNOWLEDGE:
                            ENavigate.startKnowledgeOfDetailActivitys(getActivity(),
                                                            Long.parseLong(result.getId()), result.getType(), false);
                            break;

                        case TYPE_METTING:
                            ENavigate.startSquareActivity(mContext,
                                                            Long.valueOf(result.getId()),
                                                            0, null, false);
                            break;

                        // The demand section is the only one left for default. Its type is sent as
                        // a string, so type 2 becomes "2".
                        default:
                            ENavigate.startNewDemandDetailActivity(mContext, ""+result.getType(), result.getId());
                            break;
                    }

                }
            });
            return convertView;
        }

        /**
         * Which fields are set depends on the layout chosen for mType. Fields that layout does not
         * fill stay null.
         */
        private class ItemHolder {

            public ImageView imageIv;

            public TextView mTitle;

            public TextView mTime;

            public TextView contentTv;
        }
    }


    /**
     * Draws a text avatar. gender 2 uses one placeholder background and any other value uses the
     * other, with mName painted in the avatar text colour and size.
     */
    private void initMyimage(ImageView view, String mName, int gender) {
        int res;
        if (gender == 2) {
            res = R.drawable.no_avatar_but_gender;
        } else {
            res = R.drawable.no_avatar_client_organization;
        }
        view.setImageBitmap(Util.createBGBItmap(getActivity(), res,
                R.color.avatar_text_color, R.dimen.avatar_text_size,
                mName));
    }


    /**
     * Every request callback ends here, and tag decides how object is cast. A null object matters
     * only for 3106, where the loading dialog is still closed.
     */
    @Override
    public void bindData(int tag, Object object) {
        if (object == null && tag == 3106) {
            activity.dismissLoadingDialog();
        }
        if (object != null) {
            switch (tag) {
                case 3106:

                    activity.dismissLoadingDialog();
                    // Stops after closing the dialog if the fragment is no longer attached,
                    // because getResources below needs an activity.
                    if (object == null || getActivity() == null) {
                        return;
                    }
                    MGetSearchList searchList = (MGetSearchList) object;
                    JTPage mPage = searchList.getJtPage();
                    // Without a page, nothing changes on screen apart from closing the dialog.
                    if(mPage != null) {

                        SearchResultList srl = new SearchResultList();
                        // Page entries are cast to SearchResult one by one, so every entry in the
                        // page must be a SearchResult.
                        if (mPage != null && mPage.getLists() != null) {
                            List<SearchResult> list = new ArrayList<SearchResult>();
                            for (int i = 0; i < mPage.getLists().size(); i++) {
                                list.add((SearchResult) mPage.getLists().get(i));
                            }
                            // Only product types 4, 6, 8, 9 and 5 are routed to a list. An entry
                            // with any other product type is dropped.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getProductType() == TYPE_MEMBER) {// 联系人
                                    srl.getPersonList().add(list.get(i));
                                } else if (list.get(i).getProductType() == TYPE_ORGANDCUSTOMER) {// 组织/客户
                                    srl.getOrganList().add(list.get(i));
                                } else if (list.get(i).getProductType() == TYPE_KNOWLEDGE) {// 项目知识
                                    srl.getKnowledgeList().add(list.get(i));
                                } else if (list.get(i).getProductType() == TYPE_METTING) {// 会议
                                    srl.getMeetingList().add(list.get(i));
                                } else if (list.get(i).getProductType() == TYPE_DEMAND) {// 需求
                                    srl.getDemandList().add(list.get(i));
                                }
                            }
                            // Each section shows its new list or is hidden when the list is empty.
                            // For example, two members and one meeting show only personll and
                            // conferencell.
                            if (srl.getPersonList().size() > 0) {
                                personll.setVisibility(View.VISIBLE);
                                person_adapter.setData(srl.getPersonList());
                                person_adapter.notifyDataSetChanged();
                            } else {
                                personll.setVisibility(View.GONE);
                            }
                            if (srl.getOrganList().size() > 0) {
                                customll.setVisibility(View.VISIBLE);
                                custom_adapter.setData(srl.getOrganList());
                                custom_adapter.notifyDataSetChanged();
                            } else {
                                customll.setVisibility(View.GONE);
                            }
                            if (srl.getKnowledgeList().size() > 0) {
                                knowledgell.setVisibility(View.VISIBLE);
                                knowledge_adapter.setData(srl.getKnowledgeList());
                                knowledge_adapter.notifyDataSetChanged();
                            } else {
                                knowledgell.setVisibility(View.GONE);
                            }

                            if (srl.getMeetingList().size() > 0) {
                                conferencell.setVisibility(View.VISIBLE);
                                conference_adapter.setData(srl.getMeetingList());
                                conference_adapter.notifyDataSetChanged();
                            } else {
                                conferencell.setVisibility(View.GONE);
                            }
                            if (srl.getDemandList().size() > 0) {
                                requirell.setVisibility(View.VISIBLE);
                                require_adapter.setData(srl.getDemandList());
                                require_adapter.notifyDataSetChanged();
                            } else {
                                requirell.setVisibility(View.GONE);
                            }

                            // If all five lists are empty, the empty panel is shown. Otherwise the
                            // title bar is shown and the empty panel is hidden.
                            if(srl.getPersonList().size() == 0 && srl.getOrganList().size() == 0 && srl.getKnowledgeList().size() == 0 &&srl.getMeetingList().size() == 0 &&srl.getDemandList().size() == 0){
                                result_second.setVisibility(View.VISIBLE);
                            }else{
                                search_title_include.setVisibility(View.VISIBLE);
                                result_second.setVisibility(View.GONE);
                            }

                            // 搜索结果 xxx条
                            total = mPage.getTotal();
                            // Formats search_result_num with the quoted keyword and the total,
                            // then colours characters 5 to 5 plus the keyword length red. For
                            // keyword "abc" the span covers characters 5 to 8.
                            if (getActivity() != null) {
                                // 需要显示搜索关键字,红色标记,引号包裹
                                String searchTotal = getResources()
                                        .getString(R.string.search_result_num);
                                SpannableString ss = new SpannableString(String.format(searchTotal, "\""
                                        + searcherStr + "\"", total));
                                // 高亮标记
                                ss.setSpan(new ForegroundColorSpan(Color.RED), 5,
                                        5 + searcherStr.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                search_result.setText(ss);
                                // A zero total hides the summary bar at once instead of waiting
                                // for the two-second timer.
                                if(total == 0){
                                    search_result_layout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                // Rebuilds the function options from the industry directions, converting each id
                // to a string. Each response replaces the previous list.
                case 3419:
                    if(object != null) {
                        PeopleIndustrys mProfessions = (PeopleIndustrys) object;
                        List<PeopleIndustry> data = mProfessions.getIndustryDirections();
                        functionLists = new ArrayList<SearchHistory>();
                        for(int i = 0; i < data.size(); i++ ){
                            SearchHistory item = new SearchHistory();
                            item.name = data.get(i).getName();
                            item.id = "" + data.get(i).getId();
                            functionLists.add(item);
                        }
                    }
                    break;

                // Takes results already grouped into a SearchResultList and applies the same show
                // and hide rules as 3106. It does not update the total or the summary line, and it
                // closes the fragment's own loading dialog instead of the activity's.
                case 3129:
                    dismissLoadingDialog();
                    if(object != null) {

                            SearchResultList srl = (SearchResultList) object;
                            if (srl.getPersonList().size() > 0) {
                                personll.setVisibility(View.VISIBLE);
                                person_adapter.setData(srl.getPersonList());
                                person_adapter.notifyDataSetChanged();
                            } else {
                                personll.setVisibility(View.GONE);
                            }
                            if (srl.getOrganList().size() > 0) {
                                customll.setVisibility(View.VISIBLE);
                                custom_adapter.setData(srl.getOrganList());
                                custom_adapter.notifyDataSetChanged();
                            } else {
                                customll.setVisibility(View.GONE);
                            }
                            if (srl.getKnowledgeList().size() > 0) {
                                knowledgell.setVisibility(View.VISIBLE);
                                knowledge_adapter.setData(srl.getKnowledgeList());
                                knowledge_adapter.notifyDataSetChanged();
                            } else {
                                knowledgell.setVisibility(View.GONE);
                            }

                            if (srl.getMeetingList().size() > 0) {
                                conferencell.setVisibility(View.VISIBLE);
                                conference_adapter.setData(srl.getMeetingList());
                                conference_adapter.notifyDataSetChanged();
                            } else {
                                conferencell.setVisibility(View.GONE);
                            }
                            if (srl.getDemandList().size() > 0) {
                                requirell.setVisibility(View.VISIBLE);
                                require_adapter.setData(srl.getDemandList());
                                require_adapter.notifyDataSetChanged();
                            } else {
                                requirell.setVisibility(View.GONE);
                            }

                            if(srl.getPersonList().size() == 0 && srl.getOrganList().size() == 0 && srl.getKnowledgeList().size() == 0 &&srl.getMeetingList().size() == 0 &&srl.getDemandList().size() == 0){
                                result_second.setVisibility(View.VISIBLE);
                            }else{
                                search_title_include.setVisibility(View.VISIBLE);
                                result_second.setVisibility(View.GONE);
                            }


                    }

                    break;

                default:
                    break;
            }
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each "more" link switches the activity to a tab: people 1, organizations 2, demands
            // 4 and knowledge 3.
            case R.id.personMore:
                activity.select(1);
                break;
            case R.id.customMore:
                activity.select(2);
                break;
            case R.id.conferenceMore:
                // Conferences open a separate screen with the current keyword instead of
                // switching tabs.
                ENavigate.startSearchMoreActivity(getActivity(), TYPE_METTING, searcherStr);
                break;
            case R.id.requireMore:
                activity.select(4);
                break;
            case R.id.knowledgeMore:
                activity.select(3);
                break;
            // Each toggle flips the label's text and style, then searches again with searcherStr.
            // getData reads the new text as the mode or sort.
            case R.id.search_first:
                if(search_first.getText().equals("全文检索")){
                    search_first.setText("标题检索");
                    search_first.setTextColor(getResources().getColor(R.color.white));
                    search_first.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
                }else{
                    search_first.setText("全文检索");
                    search_first.setTextColor(getResources().getColor(R.color.work_title));
                    search_first.setBackground(null);
                }
                getData(searcherStr);
                break;
            case R.id.search_second:
                if(search_second.getText().equals("按相关度排序")){
                    search_second.setText("按时间排序");
                    search_second.setTextColor(getResources().getColor(R.color.white));
                    search_second.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
                }else{
                    search_second.setText("按相关度排序");
                    search_second.setTextColor(getResources().getColor(R.color.work_title));
                    search_second.setBackground(null);
                }
                getData(searcherStr);
                break;
            // searchType is recorded before the dialog opens, so DialogItemClick updates the right
            // label.
            case R.id.search_third:
                searchType = categoryType;
                showAlterDialog(categoryLists,search_third.getText().toString());
                break;
            case R.id.search_four:
                searchType = areType;
                showAlterDialog(areLists,search_four.getText().toString());
                break;
            case R.id.search_five:
                searchType = functionType;
                // functionLists is null until the 3419 response arrives, so until then this click
                // does nothing.
                if(functionLists != null)
                    showAlterDialog(functionLists,search_five.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh dialog on every call, with one tag per option. The option whose name equals
     * the label's current text gets true as the last flag, and the rest get false. Every tag
     * shares dialogOnClick, which expects the tapped view's tag to be the SearchHistory.
     */
    public void showAlterDialog(ArrayList<SearchHistory> lists,String str){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());          //创建一个AlertDialog对象
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.activity_search_dialog, null);  //将自定义好的布局文件设置给dialog
        KnoTagGroupView viewgroup = (KnoTagGroupView) dialogView.findViewById(R.id.add_new_dialo_gv_gv);
        viewgroup.removeAllViews();
        for(int j = 0; j < lists.size() ; j ++ ){
            if(!lists.get(j).name.equals(str)){
                 viewgroup.addTagView(lists.get(j),dialogOnClick,null,false,false);
            }else{
                viewgroup.addTagView(lists.get(j),dialogOnClick,null,false,true);
            }
        }
        builder.setView(dialogView);
        dialog = builder.create();
        // Kept in the dialog field so DialogItemClick can dismiss it.
        dialog.show();


    }



    /**
     * 类别，地区，职能筛选标签点击事件
     */
    class DialogItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v ) {
            SearchHistory searchItem = (SearchHistory) v.getTag();
            if(searchType == categoryType){
                search_third.setText(searchItem.name);
                search_third.setTextColor(getResources().getColor(R.color.white));
                search_third.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
            }else if(searchType == areType){
                search_four.setText(searchItem.name);
                search_four.setTextColor(getResources().getColor(R.color.white));
                search_four.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
            }else if(searchType == functionType){
                search_five.setText(searchItem.name);
                search_five.setTextColor(getResources().getColor(R.color.white));
                search_five.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
            }
            // Closes the dialog after a pick. If searchType matches no filter code, the dialog
            // still closes with no label changed.
            dialog.dismiss();
        }

    }



}

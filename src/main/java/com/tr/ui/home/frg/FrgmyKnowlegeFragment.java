/*
 * Shows the user's collected knowledge items in a pull-to-refresh, load-more list, with a search
 * field in the options menu that filters by keyword. Each request goes through NetWorkUtils with
 * this fragment as listener; onReceive and onFile route the reply by action code. mState records
 * whether the current request is a refresh or a load-more, so the reply handler knows whether to
 * replace or append. Paging uses start and MAX_COUNT. Each row's "more" button opens a popup whose
 * delete entry uncollects the item after confirmation, then reloads from the first page with an
 * empty keyword.
 */
package com.tr.ui.home.frg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.display.DisplayUtil;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FrgmyKnowlegeFragment extends JBaseFragment implements MyReceiveDataListener {

    /**
     * mState values: STATE_NORMAL only before the first pull or search, STATE_REFRESH when a reply
     * should replace the list, STATE_GETMORE when it should be appended.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_GETMORE = 1;
    public static final int STATE_REFRESH = 2;
    SearchView searchView;
    public RelativeLayout empty_layout;
    /**
     * Offset of the next page request; it moves in steps of MAX_COUNT, e.g. 0, 10, 20.
     */
    int start = 0;
    int MAX_COUNT = 10;
    private MyXListView knowledgeListLv;
    /**
     * The same list object is handed to the adapter, so adding to or clearing it changes what the
     * adapter shows.
     */
    private ArrayList<KnowledgeMini2> knowledgeList;
    private KnowledgeLvAdapter knowledgeLvAdapter;
    private final int GET_MY_COLLECT_KNOWLEDGE_ACTION = 8003;
    private final int CANCLE_COLLECT_KNOWLEDGE_ACTION = 8006;
    /**
     * Static, so every instance of this fragment class reads and writes one shared keyword.
     */
    public static String mCurKeyword = "";
    private int mState = STATE_NORMAL;

    public FrgmyKnowlegeFragment(SearchView sv) {
        searchView = sv;
    }

    public FrgmyKnowlegeFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_regions, container, false);
        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        knowledgeListLv = (MyXListView) view.findViewById(R.id.home_frg_regions_listview);

        // Must run after both views are found, because it wires the adapter and listener onto
        // knowledgeListLv.
        inintView();


        return view;
    }

    private void inintView() {

        knowledgeList = new ArrayList<>();
        knowledgeLvAdapter = new KnowledgeLvAdapter(getActivity());
        knowledgeLvAdapter.setOnMoreClickListener(new OnMoreClickListener() {
            @Override
            public void onMoreClick(View v, final KnowledgeMini2 item) {

                // Of the popup's click targets, only del_layout is handled below; other ids fall
                // through the switch and do nothing.
                MyCommonPopWindow myCommonPopWindown = new MyCommonPopWindow(getContext(), v, new boolean[]{false, false, true, false, false, false});
                myCommonPopWindown.setDeleteText("取消收藏");
                myCommonPopWindown.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
                    @Override
                    public void OnClickListener(View v) {
                        switch (v.getId()) {

                            case R.id.del_layout:
                                new MessageDialog(getActivity(), "确定取消收藏么？", new MessageDialog.OnDialogFinishListener() {
                                    @Override
                                    public void onFinish(String content) {
                                        KnowledgeMini2 mKnowledge = item;
                                        NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
                                        // The reply arrives in onReceive under
                                        // CANCLE_COLLECT_KNOWLEDGE_ACTION; the item's numeric type
                                        // is sent as a string.
                                        netWorkUtils.cancelCollectKnowledge(mKnowledge.id, "" + mKnowledge.type, FrgmyKnowlegeFragment.this, CANCLE_COLLECT_KNOWLEDGE_ACTION);
                                    }

                                    @Override
                                    public void onCancel(String content) {

                                    }


                                }).show();
                                break;
                        }
                    }
                });
            }
        });
        knowledgeLvAdapter.setKnowledgeList(knowledgeList);

        knowledgeListLv.setPullRefreshEnable(true);
        knowledgeListLv.setPullLoadEnable(true);
        knowledgeListLv.setAdapter(knowledgeLvAdapter);
        knowledgeListLv.setOnItemClickListener(mOnItemClickListener);
        knowledgeListLv.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down resets paging to the first page and keeps the current keyword.
                start = 0;
                mState = STATE_REFRESH;
                startGetData(mCurKeyword, false);
            }

            @Override
            public void onLoadMore() {
                // mState is set before the request so the reply is appended and checked for more
                // pages.
                mState = STATE_GETMORE;
                loadMoreData();
            }
        });

        // First load: mState is still STATE_NORMAL, so this fetches page 0 and the reply is
        // appended to the empty list.
        onRefresh();
    }

    /**
     * Fetches only while mState is STATE_NORMAL; once a pull, load-more or search has set another
     * state, calling this does nothing.
     */
    public void onRefresh() {
        if (mState == STATE_NORMAL) {
            startGetData(mCurKeyword, false);
        }
    }

    /**
     * isSearch forces a fresh first page. The keyword is saved so later pulls and page loads reuse
     * it. Always returns true.
     */
    public boolean startGetData(String key, boolean isSearch) {
        if (isSearch) {
            mState = STATE_REFRESH;
            start = 0;
        }
        mCurKeyword = key;
        NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
        netWorkUtils.getMyCollectKnowledgeList(start, MAX_COUNT, key, this, GET_MY_COLLECT_KNOWLEDGE_ACTION);
        return true;
    }

    private void loadMoreData() {
        // Advances the offset before requesting; if the request fails, onFile moves it back.
        start += MAX_COUNT;
        startGetData(mCurKeyword, false);
    }


    public interface OnMoreClickListener {
        public void onMoreClick(View v, KnowledgeMini2 item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        // Both spinners are stopped whatever the action, since only one kind of footer or header
        // is active at a time.
        knowledgeListLv.stopLoadMore();
        knowledgeListLv.stopRefresh();
        switch (action) {
            case GET_MY_COLLECT_KNOWLEDGE_ACTION:
                dealWithMyCollectList(data);
                break;
            case CANCLE_COLLECT_KNOWLEDGE_ACTION:
                if ("0".equals(code)) {
                    showToast("操作成功");
                } else {
                    showToast("操作失败");
                }
                // Reloads the first page with an empty keyword, whether the uncollect succeeded or
                // failed, so the row disappears if the server removed it.
                start = 0;
                startGetData("", true);
                break;
            default:
                break;
        }
    }

    /**
     * A null reply leaves the list and empty view as they were. The data is cast unchecked to a
     * list of KnowledgeMini2.
     */
    private void dealWithMyCollectList(Object data) {
        if (data != null) {
            ArrayList<KnowledgeMini2> list = (ArrayList<KnowledgeMini2>) data;
            if (mState == STATE_REFRESH) {
                // A refresh replaces the list and re-enables load-more, since an earlier load-more
                // may have turned it off.
                knowledgeList.clear();
                knowledgeListLv.setPullLoadEnable(true);
            } else if (mState == STATE_GETMORE) {
                checkHasMoreData(list);
            }
            knowledgeList.addAll(list);
            knowledgeLvAdapter.setKnowledgeList(knowledgeList);
            // The empty view is shown only when the combined list is empty, not when one page
            // comes back empty.
            if (knowledgeList.size() == 0) {
                empty_layout.setVisibility(View.VISIBLE);
            } else {
                empty_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example with MAX_COUNT 10: a page of 10 keeps load-more on; an empty page with start 10
     * turns it off and shows a toast; a page of 4 leaves the setting unchanged.
     */
    public void checkHasMoreData(ArrayList<KnowledgeMini2> list) {
        if (list.size() >= MAX_COUNT) {
            knowledgeListLv.setPullLoadEnable(true);
        } else if (list.size() == 0 && start > 0) {
            knowledgeListLv.setPullLoadEnable(false);
            showToast("没有更多了");
        }
    }

    @Override
    public void onFile(int action, Object data) {
        knowledgeListLv.stopLoadMore();
        knowledgeListLv.stopRefresh();
        // Undoes the offset advance from loadMoreData, e.g. start 20 goes back to 10, so the next
        // pull asks for the same page again.
        if (action == GET_MY_COLLECT_KNOWLEDGE_ACTION && mState == STATE_GETMORE) {
            start -= MAX_COUNT;
        }
    }


//创建菜单，加载menu XML文件

    public void onCreateOptionsMenu(
            Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_for_search, menu);
        // The menu's "more" item is hidden; only the search item is used.
        menu.findItem(R.id.more).setVisible(false);

        // Replaces any SearchView passed to the constructor with the one inflated into the menu.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        if (null != searchView) {
            // Reaches SearchView's private fields by reflection. If either field is missing, the
            // exception is caught and the styling is skipped.
            try {
                Class<?> argClass = searchView.getClass();
                // mSearchPlate
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundResource(R.drawable.search_bg);
                DisplayUtil.setMargins(mView, 0, 14, 0, 10);
                Field rightIconField = argClass.getDeclaredField("mCloseButton");
                rightIconField.setAccessible(true);
                ImageView rightView = (ImageView) rightIconField.get(searchView);
                rightView.setBackgroundResource(R.drawable.close);
                ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
                // Layout params are in pixels, so the close button's size of 40 does not scale
                // with screen density.
                layoutParams.width = 40;
                layoutParams.height = 40;
                rightView.setLayoutParams(layoutParams);

                // Starts collapsed so only the search icon shows until the user opens it.
                searchView.onActionViewCollapsed();
            } catch (Exception e) {
                e.printStackTrace();
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    startGetData(query, true);
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke starts a new first-page request with the current text.
                    startGetData(newText, true);
                    return true;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Row positions are offset by one because the list has a header row at position 0; a click
     * there is ignored.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                KnowledgeMini2 knowledgeMini2 = knowledgeList.get(position - 1);
                if (knowledgeList.get(position - 1) != null) {
                    if (knowledgeMini2 != null) {
                        ENavigate.startKnowledgeOfDetailActivitys(getActivity(), knowledgeMini2.id, knowledgeMini2.type, knowledgeMini2.shareId, false);
                    }
                } else {
                    Toast.makeText(getActivity(), "该知识已删除", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Binds KnowledgeMini2 items to item_my_knowledge_collect_lv rows and forwards taps on a row's
     * more icon to onMoreClickListener.
     */
    class KnowledgeLvAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<KnowledgeMini2> knowledgeList = new ArrayList<>();
        private OnMoreClickListener onMoreClickListener;

        KnowledgeLvAdapter(Context context) {
            this.context = context;
        }

        public OnMoreClickListener getOnMoreClickListener() {
            return onMoreClickListener;
        }

        public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
            this.onMoreClickListener = onMoreClickListener;
        }

        /**
         * A null list is ignored, so the adapter keeps its previous data; otherwise it keeps the
         * caller's list object and redraws.
         */
        public void setKnowledgeList(ArrayList<KnowledgeMini2> mknowledgeList) {
            if (mknowledgeList != null) {
                this.knowledgeList = mknowledgeList;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return knowledgeList.size();
        }

        @Override
        public KnowledgeMini2 getItem(int position) {
            return knowledgeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and caches its child views in a ViewHolder on the first use of a
            // row view; reused rows take the cached holder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_knowledge_collect_lv, null);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                viewHolder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                viewHolder.tagTv = (TextView) convertView.findViewById(R.id.tagTv);
                viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
                viewHolder.knowledgeIv = (ImageView) convertView.findViewById(R.id.knowledgeIv);
                viewHolder.moreIv = (ImageView) convertView.findViewById(R.id.moreIv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final KnowledgeMini2 knowledge = getItem(position);
            // The checkbox and tag are hidden in this list, and the more icon is always shown.
            viewHolder.cb.setVisibility(View.GONE);
            viewHolder.tagTv.setVisibility(View.GONE);
            viewHolder.moreIv.setVisibility(View.VISIBLE);
            viewHolder.titleTv.setText(knowledge.title);

            // modifytime must hold a numeric millisecond value when not empty; Long.parseLong
            // throws on any other text.
            viewHolder.timeTv.setText(TextUtils.isEmpty(knowledge.modifytime) ? "" : TimeUtil.TimeMillsToStringWithMinute(Long.parseLong(knowledge.modifytime)));
            // Rows without a picture hide the image, so a reused row does not keep the previous
            // item's picture.
            if (TextUtils.isEmpty(knowledge.pic)) {
                viewHolder.knowledgeIv.setVisibility(View.GONE);
            } else {
                viewHolder.knowledgeIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(knowledge.pic, viewHolder.knowledgeIv, LoadImage.mDefaultImage);
            }
            //更多点击事件
            viewHolder.moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after the row was
                    // drawn still receives it.
                    if (onMoreClickListener != null) {
                        onMoreClickListener.onMoreClick(v, knowledge);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            CheckBox cb;
            TextView titleTv;
            public TextView tagTv;
            TextView timeTv;
            TextView numTv;
            ImageView knowledgeIv;
            public ImageView moreIv;
        }
    }
}

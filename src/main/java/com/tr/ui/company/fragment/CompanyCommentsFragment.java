/*
 * Shows a paged list of comments on a company and lets the user open a comment, reply to it, like
 * or unlike it, and delete their own comments. It also reports the comment total to an optional
 * CommentsAmountChangeListener. Each request goes through PeopleReqUtil with an integer tag.
 * Responses reach bindData, which switches on that tag, while the handler field receives messages
 * that carry an error code and message. The requesting flag blocks a new like or delete while one
 * is pending, and selectItem carries the tapped comment from the click callbacks through to the
 * response. currentPage and loadingMore drive paging: refresh and becoming visible go back to page
 * 1, and load more moves forward one page and appends the new rows.
 */
package com.tr.ui.company.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.company.datalistener.AddCommentsListener;
import com.tr.ui.company.datalistener.CommentsAmountChangeListener;
import com.tr.ui.company.datalistener.OnCommentClickListener;
import com.tr.ui.people.home.CommentDetailsActivity;
import com.tr.ui.people.home.NewCommentActivity;
import com.tr.ui.people.model.comment.CommentIdParams;
import com.tr.ui.people.model.comment.CommentItem;
import com.tr.ui.people.model.comment.CommentList;
import com.tr.ui.people.model.comment.CommentListParams;
import com.tr.ui.people.model.comment.CommentPraiseParams;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.EditOrDeletePopupWindow;
import com.tr.ui.widgets.MessageDialog;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 评论列表界面
 */
public class CompanyCommentsFragment extends LazyFragment implements OnCommentClickListener,
        IBindData, AddCommentsListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * 添加评论
     */
    public static final int REQUEST_CODE_REPLAY = 200;

    /**
     * 去评论详情
     */
    public static final int REQUEST_CODE_COMMENT_DETAILS = 7702;

    /**
     * The inflated layout root is this RecyclerView itself, and onCreateView casts it directly.
     */
    RecyclerView list_view;
    /**
     * Company id from the "targetId" argument, sent as orgid. It is 0 when the argument is absent.
     */
    private long targetId;
    /**
     * Load more increments this before its request, and the handler decrements it again if that
     * load more is still pending. Refresh and visibility reset it to 1.
     */
    private int currentPage = 1;      //加载更多页数
    /**
     * Set only by praiseComment and deleteComment, and cleared at the end of bindData and in the
     * handler. A list load never sets it, so it never blocks likes or deletes.
     */
    private boolean requesting = false; // 是否在请求
    private CommentListAdapter adapter;
    /**
     * Comment chosen by the last click callback. bindData applies like, reply and delete results
     * to the row with this item's id.
     */
    private CommentItem selectItem;
    private CommentsAmountChangeListener commentsAmountChangeListener;
    private BGARefreshLayout refreshLayout;

    /**
     * Total comment count last reported by the server.
     */
    private int commentsTotal;
    /**
     * Set while a load-more request for the comment list is pending.
     */
    private boolean loadingMore = false;

    /**
     * The no-arg constructor is used when the system recreates the fragment. The listener may be
     * null, and every call to it is null-checked.
     */
    public CompanyCommentsFragment() {
    }

    public CompanyCommentsFragment(CommentsAmountChangeListener commentsAmountChangeListener) {
        this.commentsAmountChangeListener = commentsAmountChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a RecyclerView, or this cast fails.
        list_view = (RecyclerView) inflater.inflate(R.layout.fragment_comment_list_layout, null);
        return list_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before getList so that bindData has an adapter. getBundle must also
        // run before getList so that the request carries the company id.
        initView();
        getBundle();
        getList();
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Reloads from page 1, which replaces all rows.
        currentPage = 1;
        loadingMore = false;
        getList();
    }

    private void initView() {
        adapter = new CommentListAdapter(getContext(), this);
        list_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list_view.setAdapter(adapter);
    }

    private void getBundle() {
        targetId = getArguments().getLong("targetId", 0);
    }

    /**
     * Requests page currentPage with 20 comments per page. The response arrives in bindData under
     * tag 7060, and any error message arrives in the handler.
     */
    public void getList() {
        CommentListParams params = new CommentListParams();
        params.setOrgid(targetId);
        params.setCurrentPage(currentPage);
        params.setPageSize(20);
        params.setOrdertype(2);
        PeopleReqUtil.doRequestWebAPI(getActivity(), this, params, handler, 7060);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives every PeopleReqUtil response, keyed by the tag sent with the request. Whatever the
     * tag, the steps after the switch clear requesting, stop the refresh and hide the loading
     * dialog.
     */
    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            case 7060:   //评论列表
                // Cleared first so that the handler does not step currentPage back for a load that
                // did return.
                loadingMore = false;
                if (object != null) {
                    CommentList model = (CommentList) object;
                    list_view.setVisibility(View.VISIBLE);
                    if (model.getCommentMap().size() > 0) {
                        // Page 1 replaces the rows, including any placeholder, and later pages
                        // append. The page number checked here comes from the response, not from
                        // currentPage.
                        if (model.getPage().getCurrentPage() == 1) {
                            adapter.setDataList(model.getCommentMap());
                        } else {
                            adapter.addDataList(model.getCommentMap());
                        }
                    } else {
                        // An empty page 1 shows the single placeholder row with id -1, which the
                        // adapter draws with the empty layout. An empty later page only shows a
                        // toast and keeps the rows already shown.
                        if (currentPage == 1) {
                            ArrayList<CommentItem> data = new ArrayList<>();
                            CommentItem item = new CommentItem();
                            item.setId(-1L);
                            data.add(item);
                            adapter.setDataList(data);
                        } else {
                            showToast("没有更多了");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    //总条数
                    int totalCount = model.getPage().getCount();
                    // The total is stored so that deletes can report a new total without
                    // reloading. The listener gets the server's count, not the row count, so a
                    // 20-row page can report 57.
                    commentsTotal = totalCount;
                    if (commentsAmountChangeListener!=null) {
                        commentsAmountChangeListener.Change(totalCount);
                    }
                } else {
                    // A null result is handled like an empty page, except that the total is
                    // neither updated nor reported.
                    if (currentPage == 1) {
                        ArrayList<CommentItem> data = new ArrayList<>();
                        CommentItem item = new CommentItem();
                        item.setId(-1L);
                        data.add(item);
                        adapter.setDataList(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("没有更多了");
                    }
                }
                break;
            case 7063:  //写评论
                // Adds one to the reply count of the selected row when the result is not null.
                if (selectItem != null && object != null) {
                    adapter.addReplyCount(selectItem.getId());
                    adapter.notifyDataSetChanged();
                }

                break;
            case 7064:   //删除评论
                // After a delete, the reported total is the server total minus one. Deleting the
                // last comment leaves 0 rows and adds no placeholder.
                if (selectItem != null && object != null) {
                    boolean result = (boolean) object;
                    if (result) {
                        adapter.deleteItem(selectItem.getId());
                        adapter.notifyDataSetChanged();
                        if (commentsAmountChangeListener!=null) {
                            commentsTotal = commentsTotal - 1;
                            commentsAmountChangeListener.Change(commentsTotal);
                        }
                    }
                }
                break;
            case 7066:    //点赞
                // A true result adds one to the selected row's like count and marks the row liked.
                // Tag 7067 below does the reverse.
                if (selectItem != null && object != null) {
                    boolean result = (boolean) object;
                    if (result) {
                        adapter.setPraiseResult(selectItem.getId(), true);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 7067:    //取消赞
                if (selectItem != null && object != null) {
                    boolean result = (boolean) object;
                    if (result) {
                        adapter.setPraiseResult(selectItem.getId(), false);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        requesting = false;
        endRefresh();
        dismissLoadingDialog();
    }

    /**
     * Stops both the refresh indicator and the load-more indicator.
     */
    private void endRefresh() {
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public void onItemClick(CommentItem data) {
        selectItem = data;
        //点击显示评论详情
        Intent intent = new Intent(getActivity(), CommentDetailsActivity.class);
        intent.putExtra("commentId", selectItem.getId());
        startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAILS);
    }

    @Override
    public void onItemLongClick(CommentItem data) {
        // Ignored while a like or delete is pending, so selectItem cannot change under a request
        // that has not returned.
        if (!requesting) {
            selectItem = data;
            // 弹出 遮罩层 说明
            final EditOrDeletePopupWindow pupwindow = new EditOrDeletePopupWindow(getActivity());
            // 设置按钮参数
            pupwindow.setBTText("", "删除");
            // 设置按钮样式
            pupwindow.showDeleteButton();
            // Only the delete action does anything. The edit, copy and collect callbacks are left
            // empty.
            pupwindow.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {
                @Override
                public void edit(String s) {

                }

                @Override
                public void delete(String s) {
                    //删除
                    MessageDialog messageDialog = new MessageDialog(getActivity());
                    messageDialog.setContent("确定删除吗？");
                    messageDialog.show();
                    messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                        @Override
                        public void onFinish(String str) {
                            deleteComment();
                        }

                        @Override
                        public void onCancel(String s) {

                        }
                    });
                }

                @Override
                public void copy() {

                }

                @Override
                public void collect() {

                }
            });
            pupwindow.showAtLocation(list_view, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onItemIconClick(CommentItem data) {
        selectItem = data;
        // Opens the commenter's relation home page, passing the commenter's user id as a string.
        ENavigate.startRelationHomeActivity(getActivity(), selectItem.getCommentuserid() + "", false);
    }

    @Override
    public void onItemApprovalClick(CommentItem data, boolean isMy) {
        // Ignored while another like or delete is pending, and praiseComment checks again.
        if (!requesting) {
            selectItem = data;
            praiseComment();
        }
    }

    @Override
    public void onItemCriticalClick(CommentItem data) {
        Intent intent = new Intent(getActivity(), NewCommentActivity.class);
        // selectItem is set before the extras are filled, so the reply screen gets the commenter
        // id and the comment that was tapped.
        selectItem = data;
        intent.putExtra("targetId", selectItem.getCommentuserid());
        intent.putExtra("CommentItem", selectItem);
        startActivityForResult(intent, REQUEST_CODE_REPLAY);
    }

    /**
     * 删除评论
     */
    private void deleteComment() {
        if (!requesting && selectItem != null) {
            // Only the author can delete a comment. The logged-in user id is compared as a string
            // with the commenter id, so "42" matches 42 + "".
            if (App.getUserID().equals(selectItem.getCommentuserid() + "")) {
                // The dialog and the requesting flag are cleared later by bindData or by the
                // handler.
                showLoadingDialog();
                requesting = true;
                CommentIdParams params = new CommentIdParams();
                params.setId(selectItem.getId());
                PeopleReqUtil.doRequestWebAPI(getActivity(), this, params, handler, 7064);
            } else {
                showToast("您不能删除别人的评价");
            }
        }
    }

    /**
     * 赞 or 取消赞评论
     */
    private void praiseComment() {
        if (!requesting && selectItem != null) {
            requesting = true;
            showLoadingDialog();
            CommentPraiseParams params = new CommentPraiseParams();
            params.setCommentid(selectItem.getId());
            params.setUsertype(App.getUserType());
            // The current liked state chooses the request: a liked comment sends an unlike (7067)
            // and an unliked one sends a like (7066). The row changes only after bindData gets a
            // true result.
            if (selectItem.isPraiseresult()) {
                // 取消赞
                PeopleReqUtil.doRequestWebAPI(getActivity(), this, params, handler, 7067);
            } else {
                // 赞
                PeopleReqUtil.doRequestWebAPI(getActivity(), this, params, handler, 7066);
            }
        }
    }

    @Override
    public void newComment() {

    }

    /**
     * Keeps its own list of rows. Only clear notifies RecyclerView by itself. After setDataList,
     * addDataList, setPraiseResult, deleteItem or addReplyCount, the caller must call
     * notifyDataSetChanged.
     */
    private class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private OnCommentClickListener listener;
        private List<CommentItem> dataList;

        CommentListAdapter(Context context, OnCommentClickListener listener) {
            this.context = context;
            this.listener = listener;
            dataList = new ArrayList<>();
        }

        /**
         * A null list is ignored and the current rows are kept. Otherwise the rows are replaced by
         * the list's items.
         */
        public void setDataList(List<CommentItem> list) {
            if (list != null) {
                dataList.clear();
                dataList.addAll(list);
            }
        }

        public void clear() {
            dataList.clear();
            notifyDataSetChanged();
        }

        void addDataList(List<CommentItem> list) {
            if (list != null) {
                dataList.addAll(list);
            }
        }

        /**
         * Changes only the first row with this id. For example, a like count of 3 becomes 4 on a
         * like or 2 on an unlike. An id that is not in the list changes nothing.
         */
        void setPraiseResult(long id, boolean result) {
            int praiseCount;
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                CommentItem item = dataList.get(i);
                if (item.getId() == id) {
                    praiseCount = item.getPraisecount();
                    if (result) {
                        praiseCount++;
                    } else {
                        praiseCount--;
                    }
                    item.setPraisecount(praiseCount);
                    item.setPraiseresult(result);
                    break;
                }
            }
        }

        /**
         * Removes only the first matching row. The loop breaks right after the remove, so it never
         * reads the size that the remove has made stale.
         */
        public void deleteItem(long id) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                CommentItem item = dataList.get(i);
                if (item.getId() == id) {
                    dataList.remove(i);
                    break;
                }
            }
        }

        void addReplyCount(long id) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                CommentItem item = dataList.get(i);
                if (item.getId() == id) {
                    int replyCount = item.getReplyCount() + 1;
                    item.setReplyCount(replyCount);
                    break;
                }
            }
        }

        /**
         * The row with id -1 is the empty placeholder and gets view type -1. Every other row gets
         * type 0.
         */
        @Override
        public int getItemViewType(int position) {
            CommentItem commentItem = dataList.get(position);
            if (commentItem.getId() == -1) {
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == -1) {
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_layout, null));
            }
            return new DataViewHolder(LayoutInflater.from(context).inflate(R.layout.comment_list_item_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CommentItem item = dataList.get(position);
            // Placeholder rows get no binding and no click listeners.
            if (getItemViewType(position) == -1) {
                return;
            }
            if (holder instanceof DataViewHolder) {
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                String url = item.getUserurl();
                // Expects a non-null url. URLs starting with "http" are used as they are, and
                // anything else is joined onto the web base URL.
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, dataViewHolder.comment_creater_icon_iv, LoadImage.mDefaultHead);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, dataViewHolder.comment_creater_icon_iv, LoadImage.mDefaultHead);
                }
                dataViewHolder.comment_creater_name_tv.setText(item.getCommentusername());
                if (!TextUtils.isEmpty(item.getCtime())) {
                    String createTime = TimeUtil.TimeFormat(item.getCtime());
                    dataViewHolder.comment_create_time_tv.setText(createTime);
                } else {
                    dataViewHolder.comment_create_time_tv.setText("");
                }

                dataViewHolder.comment_content_tv.setText(item.getCommentcontent());
                Drawable drawable;
                // setBounds is needed because setCompoundDrawables draws only within bounds that
                // are already set.
                if (item.isPraiseresult()) {
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.feed_liked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.feed_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                dataViewHolder.comment_approval_count_tv.setCompoundDrawables(drawable, null, null, null);
                dataViewHolder.comment_approval_count_tv.setCompoundDrawablePadding(6);
                dataViewHolder.comment_approval_count_tv.setText(item.getPraisecount() + "");
                dataViewHolder.comment_critical_count_tv.setText(item.getReplyCount() + "");
                // Listeners are set again on every bind because view holders are reused. Each
                // listener captures the item for this position.
                dataViewHolder.converView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });

                dataViewHolder.converView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(item);
                        }
                        // Returning true consumes the long press, so lifting the finger does not
                        // fire the row click.
                        return true;
                    }
                });

                dataViewHolder.comment_creater_icon_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemIconClick(item);
                        }
                    }
                });

                dataViewHolder.comment_approval_count_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // isMy is always false from here, and the fragment's handler does not
                            // read it.
                            listener.onItemApprovalClick(item, false);
                        }
                    }
                });

                dataViewHolder.comment_critical_count_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemCriticalClick(item);
                        }
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        class DataViewHolder extends RecyclerView.ViewHolder {

            CircleImageView comment_creater_icon_iv;
            TextView comment_creater_name_tv;
            TextView comment_create_time_tv;
            TextView comment_content_tv;
            TextView comment_approval_count_tv;
            TextView comment_critical_count_tv;
            LinearLayout converView;

            public DataViewHolder(View itemView) {
                super(itemView);
                comment_creater_icon_iv = (CircleImageView) itemView.findViewById(R.id.comment_creater_icon_iv);
                comment_creater_name_tv = (TextView) itemView.findViewById(R.id.comment_creater_name_tv);
                comment_create_time_tv = (TextView) itemView.findViewById(R.id.comment_create_time_tv);
                comment_content_tv = (TextView) itemView.findViewById(R.id.comment_content_tv);
                comment_approval_count_tv = (TextView) itemView.findViewById(R.id.comment_approval_count_tv);
                comment_critical_count_tv = (TextView) itemView.findViewById(R.id.comment_critical_count_tv);
                converView = (LinearLayout) itemView.findViewById(R.id.ll_convertView);
            }
        }
    }

    /**
     * Reads errorCode and errorMessage from the message's data bundle. If a load more was pending,
     * it steps currentPage back (for example from 3 to 2) so that the next pull asks for the same
     * page again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requesting = false;
            dismissLoadingDialog();
            if (loadingMore) {
                loadingMore = false;
                currentPage = currentPage - 1;
            }
            endRefresh();
            if (msg != null) {
                Bundle bundle = msg.getData();
                String code = bundle.getString("errorCode");
                String error = bundle.getString("errorMessage");
                // No toast is shown when the code is missing or equals "0001". No toast is shown
                // once the fragment is detached from its activity.
                if (null != code && !code.equals("0001")) {
                    if (getActivity() != null)
                        ToastUtil.showToast(getActivity(), error);
                }

            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Pull to refresh starts again at page 1, so bindData replaces the rows.
        currentPage = 1;
        loadingMore = false;
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Moves to the next page before the request. Returning true keeps the load-more indicator
        // showing until endRefresh stops it.
        currentPage = currentPage + 1;
        loadingMore = true;
        getList();
        return true;
    }
}

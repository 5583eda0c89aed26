/*
 * Shows a paged, pull-to-refresh list of associations for the type passed in the intent extra, and
 * opens a detail screen when a row is tapped. onCreate reads the type and calls getData, which
 * asks CommonReqUtil for page number page of size rows, with this activity as the IBindData
 * callback. bindData then appends the result, or replaces the list after a refresh. The scroll
 * listener increments page and calls getData when the last row is fully visible, guarded by
 * isLoading and hasMore. The type value also chooses how each row is drawn and where a tap leads.
 */
package com.common.relationship;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.SwipeRefreshBaseActivity;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.Util;
import com.utils.display.DisplayUtil;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;

public class RelationshipActivity extends SwipeRefreshBaseActivity implements IBindData {

    /**
     * Intent extra key for the type. When the extra is absent the type is 0, which matches no case
     * in onBindViewHolder or the click handler.
     */
    public static String RELATIONSSHIP_TYPE = "relationship_type";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Zero-based page index. requestDataRefresh resets it to 0 and the scroll listener increments
     * it.
     */
    int page=0;
    /**
     * Rows per request, and also the hasMore threshold in bindData.
     */
    int size=20;
    private MyRecycleAdapter adapter;
    private Context context;
    int type;
    List<RelationsListBean> lists;
    /**
     * Chooses replace (true) or append (false) in bindData. requestDataRefresh sets it and the
     * scroll listener clears it before each load.
     */
    boolean isRefresh = false;
    /**
     * True while a page request is outstanding.
     */
    boolean isLoading = false;
    /**
     * False once a page comes back with fewer than size rows.
     */
    boolean hasMore = true;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "关系",false, null, false, true);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.relations_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // One type value drives the request, the row layout and the tap target for the whole
        // screen.
        type = getIntent().getIntExtra(RELATIONSSHIP_TYPE, 0);
        ButterKnife.bind(this);
        lists = new ArrayList<>();
        // bindData calls the adapter that initRecycelView creates next, so the callback must come
        // after onCreate finishes.
        getData();
        initRecycelView();

    }

    private void initRecycelView() {
        adapter = new MyRecycleAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(getOnBottomListener(layoutManager));
        // Tap targets depend on type: 8 opens knowledge detail, 7 opens demand detail, 1 and 2
        // open HomePageActivity, and 3 and 4 open an organization or client page by assocTypeId.
        // Other types do nothing.
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (type==8) {
                    // Integer.parseInt needs columnType to be a numeric string; null or
                    // non-numeric text throws NumberFormatException.
                    ENavigate.startKnowledgeOfDetailActivitys(RelationshipActivity.this,lists.get(position).assoc.assocId, Integer.parseInt(lists.get(position).assoc.columnType),false);
                } else if(type==7){
                    ENavigate.startNewDemandDetailActivity(RelationshipActivity.this, lists.get(position).assoc.columnType,lists.get(position).assoc.assocId+"");
                }else if(type==1||type==2){
                    Intent intent = new Intent(RelationshipActivity.this, HomePageActivity.class);
                    // The id extra is assoc.type as a string, not assocId.
                    intent.putExtra("id", lists.get(position).assoc.type+"");
                    startActivity(intent);
                }else if(type==3||type==4){
                    // assocTypeId 1 or 2 opens the organization home page, passing assocId as both
                    // ids. 0 opens client details keyed by assoc.type. Other values do nothing.
                    if(lists.get(position).assoc.assocTypeId==1||lists.get(position).assoc.assocTypeId==2){
                        ENavigate.startOrgMyHomePageActivity(RelationshipActivity.this, lists.get(position).assoc.assocId,lists.get(position).assoc.assocId, true,2);
                    }else if(lists.get(position).assoc.assocTypeId==0){
                        ENavigate.startClientDetailsActivity(RelationshipActivity.this,lists.get(position).assoc.type);
                    }
                }

            }
        });
    }

    @Override
    public void bindData(int tag, Object object) {
        // A null result adds nothing, but the refresh indicator is still stopped.
        isLoading = false;
        if (object != null) {
            // A full page means more may follow. For example, with size 20, a 13-row page sets
            // hasMore false and the scroll listener stops loading.
            hasMore = ((List<RelationsListBean>) object).size() >= size;
            // Bottom loads append. After a refresh, the response replaces the old rows.
            if(!isRefresh){
                lists.addAll((List<RelationsListBean>)object);
            }else{
                lists.clear();
                // lists now points at the response list itself. The adapter reads lists on every
                // call, so it sees the new rows.
                lists = (List<RelationsListBean>) object;
            }
            adapter.notifyDataSetChanged();
        }
        // Runs whether or not data arrived, so the refresh spinner always stops.
        setRefresh(false);
    }

    public  void getData(){
        // Set before the request so the scroll listener cannot start a second load; bindData
        // clears it.
        isLoading = true;
        CommonReqUtil.getAssociateByType(this, this, type,page,size,null);
    }

    @Override
    public void requestDataRefresh() {
        // isRefresh stays true until the next bottom load, so every bindData before then replaces
        // the list.
        isRefresh = true;
        page = 0;
        // Restores the default page size for the reload from page 0.
        size = 20;
        getData();
    }

    public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.MyViewHolder> {

        private MyItemClickListener mItemClickListener;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(RelationshipActivity.this).inflate(R.layout.relationship_recycleview_item, parent, false), mItemClickListener);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Drawable nav_up ;
            // Person rows (1, 2) and organization or client rows (3, 4) get an avatar and a tag
            // icon. Rows for 7 and 8 show text only. Other types leave the views untouched.
            switch(type) {
                case 1:
                case 2:
                    //头像
                    Util.initAvatarImage(RelationshipActivity.this, holder.contactAvatarIv,lists.get(position).assoc.assocTitle, lists.get(position).assoc.userPicPath, 0, 1);
                    //图标
                    if (lists.get(position).assoc != null && lists.get(position).assoc.assocTypeId==1) {
                        // assocTypeId 1 picks the friend tag; any other value picks the people
                        // tag.
                        nav_up = getResources().getDrawable(R.drawable.contactfriendtag);
                    } else {
                        nav_up = getResources().getDrawable(R.drawable.contactpeopletag);
                    }
                    if (nav_up != null) {
                        // setCompoundDrawables draws nothing without bounds, so the drawable's own
                        // minimum size is used.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        if (holder.contactNameTv != null) {
                            holder.contactNameTv.setCompoundDrawables(nav_up, null, null, null);
                            holder.contactNameTv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 10));
                        }
                    }
                    //名字
                    holder.contactNameTv.setText(lists.get(position).assoc.assocTitle);
                    //数量
                    holder.relations_num.setText(String.format(getResources().getString(R.string.relationship_num),lists.get(position).count));


                    break;
                case 3:
                case 4:
                    //头像
                    Util.initAvatarImage(RelationshipActivity.this, holder.contactAvatarIv,lists.get(position).assoc.assocTitle, lists.get(position).assoc.userPicPath, 0, 2);
                    //图标
                    if (lists.get(position).assoc != null && lists.get(position).assoc.assocTypeId==3) {
                        // assocTypeId 3 picks the organization tag; any other value picks the
                        // client tag.
                        nav_up = getResources().getDrawable(R.drawable.contactorganizationtag);
                    } else {
                        nav_up = getResources().getDrawable(R.drawable.contactclienttag);
                    }
                    if (nav_up != null) {
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        if (holder.contactNameTv != null) {
                            holder.contactNameTv.setCompoundDrawables(nav_up, null, null, null);
                            holder.contactNameTv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 10));
                        }
                    }
                    //名字
                    holder.contactNameTv.setText(lists.get(position).assoc.assocTitle);
                    //数量
                    holder.relations_num.setText(String.format(getResources().getString(R.string.relationship_num),lists.get(position).count));
                    break;

                // The avatar is hidden, and compound drawables are cleared so the name shows
                // without a tag icon.
                case 7:
                    //头像
                    holder.contactAvatarIv.setVisibility(View.GONE);
                    //名字
                    holder.contactNameTv.setText(lists.get(position).assoc.assocTitle);
                    holder.contactNameTv.setCompoundDrawables(null,null,null,null);
                    //count
                    holder.relations_num.setText(String.format(getResources().getString(R.string.relationship_num),lists.get(position).count));
                    break;
                case 8:
                    //头像
                    holder.contactAvatarIv.setVisibility(View.GONE);
                    //名字
                    holder.contactNameTv.setText(lists.get(position).assoc.assocTitle);
                    holder.contactNameTv.setCompoundDrawables(null,null,null,null);
                    //count
                    holder.relations_num.setText(String.format(getResources().getString(R.string.relationship_num),lists.get(position).count));
                    break;


            }
        }


        @Override
        public int getItemCount() {
            // Reads the outer lists field on each call, so the list swap in bindData is picked up.
            return lists.size();
        }

        /**
         * Must be set before rows are created, because each MyViewHolder copies the listener in
         * its constructor.
         */
        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }


        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.contactAvatarIv)
            CircleImageView contactAvatarIv;
            @BindView(R.id.contactNameTv)
            TextView contactNameTv;
            @BindView(R.id.contactCompanyOfferTv)
            TextView contactCompanyOfferTv;
            @BindView(R.id.relations_num)
            TextView relations_num;
            private MyItemClickListener mListener;

            public MyViewHolder(View itemView, MyItemClickListener listener) {
                super(itemView);

                // Fills the @BindView fields through the generated binding class.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                this.mListener = listener;
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The holder's current position is used to index lists in the activity's click
                    // handler.
                    mListener.onItemClick(v, getPosition());
                }
            }
        }
    }

    public interface MyItemClickListener {
        /**
         * postion is the row index into lists.
         */
        public void onItemClick(View view, int postion);
    }

    /**
     * Loads the next page when the last item is fully visible, no refresh or page request is
     * running, and more pages remain. An empty list never counts as reaching the bottom.
     */
    RecyclerView.OnScrollListener getOnBottomListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Example: with 20 rows loaded and index 19 fully visible, 19 equals 20 - 1, so
                // isBottom is true.
                boolean isBottom = adapter.getItemCount() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1;

                //Only trigger adding more list item only while we're not refreshing the list and reach the bottom
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !isLoading && hasMore) {
                    // Clearing isRefresh makes bindData append this page instead of replacing the
                    // list.
                    isRefresh = false;
                    // page advances before the request, so after the first load (page 0) this asks
                    // for page 1.
                    page ++;
                    getData();
                }
            }
        };
    }

}

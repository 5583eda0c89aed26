/*
 * Drives the RecyclerView of an organisation's home page. Position 0 is a synthetic header item of
 * type -1 that shows the profile, demands, announcements, evaluation tags and attachments; every
 * later position is a feed post inflated from home_frg_flow_item. setDynamic strips old headers,
 * records whether real posts exist and inserts the header, while setCustomerOrganization, setTag
 * and setClickListener only store state that bindBaseInfo reads on the next bind. Plain posts go
 * through setmDynamicData and reposts (type 98) through setShareDynamicData, and both finish in
 * initData. Like clicks share mIndex, mDynamicApprove and lastClickTime with the addApprove reply,
 * and baseViewHolder is reused when attachment files arrive through bindData.
 */
package com.tr.ui.organization2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tr.App;
import com.tr.R;
import com.tr.api.DemandReqUtil;
import com.tr.api.HomeReqUtil;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.ASSORPOK;
import com.tr.model.demand.AttachMent;
import com.tr.model.demand.DemandASSOData;
import com.tr.model.obj.DynamicApprove;
import com.tr.model.obj.DynamicLocation;
import com.tr.model.obj.DynamicNews;
import com.tr.model.obj.DynamicPeopleRelation;
import com.tr.model.obj.DynamicPicturePath;
import com.tr.model.obj.JTFile;
import com.tr.model.obj.MobilePhone;
import com.tr.navigate.ENavigate;
import com.tr.ui.adapter.AccessoryListAdapter;
import com.tr.ui.common.FilePreviewActivity;
import com.tr.ui.flow.FlowDetailsActivity;
import com.tr.ui.flow.FlowLocationActivity;
import com.tr.ui.flow.ImageBrowserActivity;
import com.tr.ui.home.IndexDynamicOnClickLister;
import com.tr.ui.organization.model.GTControlListItem;
import com.tr.ui.organization.model.GTUserTemplateModuleInfo;
import com.tr.ui.organization.model.evaluate.CustomerEvaluate;
import com.tr.ui.organization.model.evaluate.Tag;
import com.tr.ui.organization.model.param.CustomerOrganizationParams;
import com.tr.ui.organization2.bean.CurrentUserPermissionAndRole;
import com.tr.ui.organization2.permission.PermissionManager;
import com.tr.ui.people.cread.view.MyEditTextView;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.ConnsCallAndSendSmsDialog;
import com.tr.ui.widgets.DoubleTextViewTagLayout;
import com.tr.ui.widgets.FlowLayout;
import com.tr.ui.widgets.KnoTagGroupView;
import com.tr.ui.widgets.LinkMovementClickMethod;
import com.tr.ui.widgets.NoScrollGridView;
import com.tr.ui.widgets.NoScrollListView;
import com.tr.ui.widgets.SmileyParser;
import com.utils.common.EUtil;
import com.utils.common.Util;
import com.utils.display.DisplayUtil;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.KeelLog;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import m.framework.utils.Utils;

/**
 * Implements IBindData so that bindBaseInfo can pass the adapter itself to
 * DemandReqUtil.getDemandFile; the reply lands in bindData, which refreshes the attachment list
 * inside the header holder.
 */
public class BaseInfoAdapter extends RecyclerView.Adapter implements IBindData{

    /**
     * Evaluation tags from the last setTag call, drawn into the header's tag group by
     * bindBaseInfo; stays null until setTag runs.
     */
    private ArrayList<CustomerEvaluate> userCommentLists;
    /**
     * Passed unchanged to ClickListener.addEvaluationClick when the add-evaluation text is tapped,
     * so the host can tell whether the user has already evaluated.
     */
    private boolean isEvaluated;
    /**
     * Computed in setDynamic after old headers are removed and before the new header is inserted,
     * so it counts only real posts; bindBaseInfo uses it to show or hide the dynamic section
     * header.
     */
    private boolean hasDynamic;
    /**
     * Organisation data shown in the header. bindBaseInfo checks it for null, but several feed
     * click handlers read customerOrganization.customer directly, so it must be set before posts
     * can be tapped.
     */
    private CustomerOrganizationParams customerOrganization;
    /**
     * Backing list shared with the caller, not copied. After setDynamic, index 0 is always the
     * header of type -1 and adapter positions map one to one onto this list.
     */
    private List<DynamicNews> dynamicNewses;
    /**
     * The header holder captured the last time position 0 was bound; null until then. setSingleTag
     * and updateAccessoryList write into it, so both need the header to have been bound first.
     */
    private BaseInfoViewHolder baseViewHolder;
    private Context context;
    /**
     * Host callbacks. Most header buttons are wired only when this is non-null at bind time, so it
     * should be set before setDynamic triggers the first bind.
     */
    private ClickListener clickListener;

    /**
     * The context is cast to Activity here and in several click handlers, so only an Activity may
     * be passed. Screen width and height are read once; mWidth then drives every picture size
     * calculation in initData and the grid adapter.
     */
    public BaseInfoAdapter(Context context) {
        this.context = context;
        // Created here because addContent appends every phone-like field to it; bindBaseInfo
        // clears it before rebuilding the custom fields.
        mMobilePhoneList = new ArrayList<>();
        parser = new SmileyParser(context);
        Activity activity = (Activity) context;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width in physical pixels of the default display, captured once; a later rotation does
        // not update it.
        mWidth = metric.widthPixels;
        mHeight = metric.heightPixels; // 屏幕高度（像素）
        // A single attachment adapter for the adapter's lifetime; bindBaseInfo attaches it to the
        // header list and updateAccessoryList feeds it new files.
        accessoryListAdapter = new AccessoryListAdapter(context,false,false);
    }

    /**
     * Installs the feed and inserts the header. Entries of type -1 are removed first, so passing
     * the same list again still leaves exactly one header. Example: [A(10), B(98)] becomes [H(-1),
     * A, B] with hasDynamic true and 3 items; an empty list becomes [H] with hasDynamic false, so
     * only the header shows.
     */
    public void setDynamic(List<DynamicNews> mData){
        this.dynamicNewses = mData;
        if(dynamicNewses != null && dynamicNewses.size() > 0){
            // An explicit Iterator is used because removing through a for-each loop over the list
            // would throw ConcurrentModificationException.
            for(Iterator<DynamicNews> iterator = dynamicNewses.iterator();iterator.hasNext();){
                DynamicNews dynamicNews = iterator.next();
                if(dynamicNews.getType() == -1){
                    iterator.remove();
                }
            }
        }
        // Evaluated before the header is added, so a list holding only the header still counts as
        // having no posts.
        this.hasDynamic = dynamicNewses != null && dynamicNewses.size() > 0 ? true : false;
        DynamicNews baseInfo = new DynamicNews();
        baseInfo.setType(-1);
        // Mutates the caller's list in place; a null list reaches this call and fails, so callers
        // must pass a list even when there are no posts.
        dynamicNewses.add(0,baseInfo);
        notifyDataSetChanged();
    }

    /**
     * Only stores the value without notifying; the header picks it up on the next bind, so call it
     * before setDynamic or notify afterwards.
     */
    public void setCustomerOrganization(CustomerOrganizationParams customerOrganization){
        this.customerOrganization = customerOrganization;
    }

    /**
     * Reads the evaluated flag and the tag list from the Tag object, which must be non-null; no
     * refresh is triggered.
     */
    public void setTag(Tag tag) {
        this.isEvaluated = tag.isIsEvaluated();
        this.userCommentLists = tag.getListUserComment();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the post's own type, so each distinct type becomes its own recycling pool even
     * though onCreateViewHolder builds only two kinds of holder; type -1 is the header and every
     * other value a feed item.
     */
    @Override
    public int getItemViewType(int position) {
        return dynamicNewses.get(position).getType();
    }

    /**
     * Type -1 inflates the organisation header layout into a BaseInfoViewHolder; every other type,
     * including reposts of type 98, inflates the shared feed item layout into a DynamicHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case -1:
                holder = new BaseInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.organization_base_info_view,null));
                break;
            default:
                holder = new DynamicHolder(LayoutInflater.from(context).inflate(R.layout.home_frg_flow_item,null));
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the view type. The instanceof checks guard the casts, so a holder of the wrong
     * class is simply left unbound instead of throwing.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DynamicNews mDynamicNew = dynamicNewses.get(position);
        DynamicHolder dynamicHolder = null;
        switch (getItemViewType(position)){
            case -1:
                if(holder instanceof BaseInfoViewHolder){
                    // Captured so later callbacks such as bindData and setSingleTag can update the
                    // header without going through a rebind.
                    baseViewHolder = (BaseInfoViewHolder) holder;
                    bindBaseInfo((BaseInfoViewHolder) holder);
                }
                break;
            case 98://转发动态数据
                if(holder instanceof DynamicHolder){
                    dynamicHolder = (DynamicHolder) holder;
                    // Position 1 is the first post directly under the header, so its top spacer is
                    // hidden; every later post shows the spacer to separate it from the one above.
                    if(position == 1){
                        dynamicHolder.viewInterval.setVisibility(View.GONE);
                    } else {
                        dynamicHolder.viewInterval.setVisibility(View.VISIBLE);
                    }
                    // Reposts show the reposting author in the _zf views and the original post in
                    // the main views, which setShareDynamicData fills through initData.
                    setShareDynamicData(dynamicHolder,mDynamicNew);
                    // The share count comes from the original post; when the target or its
                    // shareComments is null, share_num_tv keeps whatever text it already had.
                    if (mDynamicNew.targetDynamicNews != null && mDynamicNew.targetDynamicNews.shareComments != null) {
                        dynamicHolder.share_num_tv.setText("" + mDynamicNew.targetDynamicNews.shareComments.size());
                    }
                    // Gives the original post's block a grey background so it reads as embedded
                    // inside the repost.
                    setmDynamicColor(dynamicHolder);
                }
                break;
            default:
                if(holder instanceof DynamicHolder){
                    dynamicHolder = (DynamicHolder) holder;
                    if(position == 1){
                        dynamicHolder.viewInterval.setVisibility(View.GONE);
                    } else {
                        dynamicHolder.viewInterval.setVisibility(View.VISIBLE);
                    }
                    // Plain posts bind their own content directly; the share label shows the share
                    // count, or the word for share when there are none.
                    setmDynamicData(dynamicHolder,mDynamicNew);
                    if (mDynamicNew.shareComments == null || mDynamicNew.shareComments.size() <= 0) {
                        dynamicHolder.share_num_tv.setText("分享");
                    } else {
                        dynamicHolder.share_num_tv.setText("" + mDynamicNew.shareComments.size());
                    }
                    // Hides the repost header, repost content and repost menu and shows the normal
                    // menu icon, so a plain post shows only its own header row.
                    dynamicHolder.home_flow_item_head_LL_zf.setVisibility(View.GONE);
                    dynamicHolder.contentTv_fl_zf.setVisibility(View.GONE);
                    dynamicHolder.more_icon_zf.setVisibility(View.GONE);
                    dynamicHolder.more_icon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 设置非分享动态的数据
     * @param mDynamicNew
     */
    private void setmDynamicData(final DynamicHolder holder,final DynamicNews mDynamicNew) {
        // True when the creator id, turned into a string, equals App.getUserID(); only the creator
        // ever sees the visibility icon below.
        boolean isCreator = mDynamicNew.getCreaterId() + "" != null && (mDynamicNew.getCreaterId() + "").equals(App.getUserID()) ? true : false;
        // 0 是 公开 1 是部分可见 2 是私有
        if (mDynamicNew.scope == 0 && isCreator) {
            // Scope 0 (public) shows no icon, 1 shows the part-visible icon and 2 the private
            // icon, in each case only for the creator; any other viewer or scope hides the icon.
            holder.permisson_iv.setVisibility(View.INVISIBLE);
        } else if (mDynamicNew.scope == 1 && isCreator) {
            holder.permisson_iv.setVisibility(View.VISIBLE);
            holder.permisson_iv.setImageResource(R.drawable.part_visiable_icon);
        } else if (mDynamicNew.scope == 2 && isCreator) {
            holder.permisson_iv.setVisibility(View.VISIBLE);
            holder.permisson_iv.setImageResource(R.drawable.private_visiable_icon);
        } else {
            holder.permisson_iv.setVisibility(View.INVISIBLE);
        }
        // The like view's tag holds the post id for this bind.
        holder.yes_num_tv.setTag(mDynamicNew.getId());
        holder.flow_user_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createType 1 opens the person home page in its organisation variant; any other
                // value opens an organisation home page, skipped when the creator id equals the
                // customer userId of this page, so customerOrganization must be set.
                if (mDynamicNew.createType == 1) {
                    ENavigate.startRelationHomeActivityForOrganization(context, mDynamicNew.getCreaterId() + "", true, 1, true);
                } else {
                    if(customerOrganization.customer.userId != mDynamicNew.getCreaterId()){
                        ENavigate.startOrgMyHomePageActivityByOrgId(context, mDynamicNew.getCreaterId());
                    }
                }
            }
        });
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is driven by the current label text. The expanded flag is stored on
                // the post, but initData resets moreTv to the collapsed label and three lines on
                // every rebind of a plain post.
                if (holder.moreTv.getText().toString().equals("查看更多")) {
                    mDynamicNew.setShowAllcontent(true);
                    holder.moreTv.setText("收起");
                    holder.contentTv.setEllipsize(null);
                    holder.contentTv.setSingleLine(false);
                } else {
                    mDynamicNew.setShowAllcontent(false);
                    holder.moreTv.setText("查看更多");
                    holder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
                    holder.contentTv.setMaxLines(3);
                }
            }
        });
        holder.addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen with the post's location object as the extra; the address
                // view is hidden by initData when there is no location.
                Intent intent = new Intent(context, FlowLocationActivity.class);
                intent.putExtra("location", mDynamicNew.getLocation());
                context.startActivity(intent);
            }
        });
        holder.link_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FlowDetailsActivity.class);
                // Reads the list at the holder's position at click time rather than the captured
                // item, so it follows the row if items shift after binding.
                i.putExtra("dynamicNewsDetails", dynamicNewses.get(holder.getAdapterPosition()));
                i.putExtra("dynamicNews_type", 1);
                context.startActivity(i);
            }
        });
        holder.yes_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce shared by every like button: a click within MIN_CLICK_DELAY_TIME (1000
                // ms) of the last accepted one is ignored. Example: last accepted at 10000 ms, a
                // click at 10800 is dropped, one at 11001 is handled.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // Stored on the adapter so addApprove's reply can find which post to update;
                    // it is read when the reply arrives, not when the request is sent.
                    mIndex = holder.getAdapterPosition();
                    ArrayList<DynamicApprove> mDynamicApproves = mDynamicNew.getApproves();
                    boolean isPraised = false;
                    if (mDynamicApproves != null) {
                        // Finds the current user's like; App.getUserID() is parsed with
                        // Long.valueOf, so it must be a numeric string.
                        for (DynamicApprove da : mDynamicApproves) {
                            if (da.getUserId() == Long.valueOf(App.getUserID()).longValue()) {
                                isPraised = true;
                                mDynamicApprove = da;
                                break;
                            }
                        }
                    }
                    // Already liked, so this tap unlikes: the icon switches to the unliked
                    // drawable at once and the cancel request goes out with the found like's post
                    // id and like id.
                    if (isPraised) {
                        if (context != null) {
                            Drawable leftdb = ContextCompat.getDrawable(context, R.drawable.feed_like);
                            leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight());
                            holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                        }
                        HomeReqUtil.cancelDynamicApprove(context, new IBindData() {
                            @Override
                            public void bindData(int tag, Object object) {
                                // A reply string equal to "6007" shows the failure toast; any
                                // other reply refreshes the list. The reply is cast to String
                                // before comparing.
                                if (((String) object).equals("6007")) {
                                    Toast.makeText(context, "取消点赞失败！", Toast.LENGTH_SHORT).show();
                                } else {
                                    notifyDataSetChanged();
                                }
                            }
                        }, mDynamicApprove.getDynamicId(), mDynamicApprove.getId(), null);
                        // The like is removed locally right after the request is sent, without
                        // waiting for the reply, so the count drops on the next rebind whatever
                        // the server answers.
                        mDynamicApproves.remove(mDynamicApprove);
                    } else {
                        if (context != null) {
                            Drawable leftdb = ContextCompat.getDrawable(context, R.drawable.feed_liked);
                            leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight());
                            holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                        }
                        // New like built from the current user, the current time and the post's
                        // creator as target; it enters the post's list only in addApprove's reply,
                        // once the server has returned its id.
                        mDynamicApprove = new DynamicApprove();
                        mDynamicApprove.setDynamicId(mDynamicNew.getId());
                        mDynamicApprove.setUserId(Long.valueOf(App.getUserID()));
                        mDynamicApprove.setUserName(App.getNick());
                        mDynamicApprove.setCtime((new Date()).getTime());
                        mDynamicApprove.setTargetUid(mDynamicNew.getCreaterId());
                        addApprove(mDynamicApprove);
                    }
                }
            }
        });
        holder.comment_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FlowDetailsActivity.class);
                i.putExtra("dynamicNewsDetails", dynamicNewses.get(holder.getAdapterPosition()));
                i.putExtra("dynamicNews_type", 1);
                i.putExtra("tagIndex", 1);
                context.startActivity(i);
            }
        });
        holder.share_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("HH", "viewClick share ");
                // The post is converted to a JTFile; when it carries no taskId, the original
                // post's id (for a repost) or this post's own id is used instead.
                JTFile jtFile = DynamicNews.DynamicNewsToJtFile(mDynamicNew);
                if (jtFile.taskId == null){
                    if(mDynamicNew.targetDynamicNews != null){
                        jtFile.taskId = mDynamicNew.targetDynamicNews.getId()+"";
                    }else{
                        jtFile.taskId = mDynamicNew.getId()+"";
                    }
                }
                if(clickListener != null){
                    // Only scope 0 posts are passed to doShare; other scopes show a toast that
                    // sharing is not permitted, and nothing happens at all when no listener is
                    // set.
                    if(mDynamicNew.scope!=0){
                        ToastUtil.showToast(context,"权限不支持分享");
                    }else{
                        clickListener.doShare(jtFile,mDynamicNew);
                    }
                }
            }
        });
        holder.converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FlowDetailsActivity.class);
                i.putExtra("dynamicNewsDetails", dynamicNewses.get(holder.getAdapterPosition()));
                i.putExtra("dynamicNews_type", 1);
                context.startActivity(i);
            }
        });
        holder.contentTitileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag must hold a numeric community id; Long.parseLong throws
                // NumberFormatException otherwise.
                long conmmunityId = Long.parseLong(v.getTag() + "");
                ENavigate.startCommunityDetailsActivity(context, conmmunityId, false);
            }
        });
        holder.more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // Hands the host the holder's position at tap time together with the post, so
                    // the host can act on the right row.
                    clickListener.dynamicMoreOperation(holder.getAdapterPosition(),mDynamicNew);
                }
            }
        });
        // One listener object per bind serves both the figure block and the share-common block of
        // this post.
        IndexDynamicOnClickLister myOnClickListener = new IndexDynamicOnClickLister(mDynamicNew, (Activity) context);
        holder.home_flow_figure_ll.setOnClickListener(myOnClickListener);
        holder.home_flow_share_common.setOnClickListener(myOnClickListener);
        // Fills the main views from the post itself; false means no clickable author prefix is
        // added to the text.
        initData(holder, mDynamicNew, false);
    }

    /**
     * The grey comes from a fixed hex string, and moreTv gets the transparent colour resource so
     * it blends into that background.
     */
    private void setmDynamicColor(DynamicHolder holder) {
        holder.dynamic_orgin_layout.setBackgroundColor(Color.parseColor("#F6F6F6"));
        holder.moreTv.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
    }

    /**
     * Fills the repost header and repost text from the outer post, wires repost-specific clicks,
     * then binds the original post (targetDynamicNews) into the main views.
     */
    private void setShareDynamicData(final DynamicHolder holder,final DynamicNews mDynamicNew) {
        if (mDynamicNew.targetDynamicNews != null) {
            holder.yes_num_tv.setTag(mDynamicNew.targetDynamicNews.getId());
        }
        holder.home_flow_item_head_LL_zf.setVisibility(View.VISIBLE);
        holder.contentTv_fl_zf.setVisibility(View.VISIBLE);
        holder.more_icon_zf.setVisibility(View.VISIBLE);
        holder.more_icon.setVisibility(View.INVISIBLE);
        // Overwrites the tag set just above, so after this method the like view always carries the
        // outer repost's id.
        holder.yes_num_tv.setTag(mDynamicNew.getId());
        String avatar = "";
        // Relative picture paths get the avatar base URL prefixed; anything starting with "http"
        // is used as is. Example: "u/1.jpg" becomes FILE_URL_WEB_AVATAR + "u/1.jpg". getPicPath()
        // must be non-null.
        if (!mDynamicNew.getPicPath().startsWith("http")) {
            avatar = EAPIConsts.FILE_URL_WEB_AVATAR + mDynamicNew.getPicPath();
        } else {
            avatar = mDynamicNew.getPicPath();
        }
        // The fallback avatar differs for organisation users and individual users.
        ImageLoader.getInstance().displayImage(avatar, holder.flow_user_img_iv_zf, App.getApp().isOrganUser ? LoadImage.mOrganizationDefaultHead : LoadImage.mDefaultHead);
        holder.flow_user_img_iv_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicNew.createType == 1) {
                    ENavigate.startRelationHomeActivityForOrganization(context, mDynamicNew.getCreaterId() + "", true, 1, true);
                } else {
                    ENavigate.startOrgMyHomePageActivityByOrgId(context, mDynamicNew.getCreaterId());
                }
            }
        });
        holder.flow_user_name_tv_zf.setText(TextUtils.isEmpty(mDynamicNew.getCreaterName()) ? "" : mDynamicNew.getCreaterName());
        holder.flow_source_power_tv_zf.setText(Util.getFlowResource(context, mDynamicNew.getType()));
        // The source label is filled but then hidden, so it never shows in the repost header.
        holder.flow_source_power_tv_zf.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mDynamicNew.getCtime())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // ctime is a millisecond timestamp stored as a string; it is formatted to "yyyy-MM-dd
            // HH:mm" and then passed to TimeUtil.TimeFormat. A non-numeric value makes
            // Long.valueOf throw.
            String time = sdf.format(new Date(Long.valueOf(mDynamicNew.getCtime())));
            holder.timeTv_zf.setText(TimeUtil.TimeFormat(time));
        }
        holder.more_icon_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.dynamicMoreOperation(holder.getAdapterPosition(),mDynamicNew);
                }
            }
        });
        // Tapping a repost opens the original post's details, adding this page's customerId as
        // organizationId; a repost without a target shows a parameter-error toast instead.
        holder.converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dynamicNewses.get(holder.getAdapterPosition()).targetDynamicNews == null){
                    Toast.makeText(context,"参数异常",Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(context, FlowDetailsActivity.class);
                    i.putExtra("dynamicNewsDetails", dynamicNewses.get(holder.getAdapterPosition()).targetDynamicNews);
                    i.putExtra("dynamicNews_type", 1);
                    i.putExtra("organizationId", customerOrganization.customer.customerId);
                    context.startActivity(i);
                }
            }
        });
        // Unlike plain posts, reposts skip the scope check and go straight to doShare when a
        // listener is set.
        holder.share_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JTFile jtFile = DynamicNews.DynamicNewsToJtFile(mDynamicNew);
                if (jtFile.taskId == null){
                    if(mDynamicNew.targetDynamicNews != null){
                        jtFile.taskId = mDynamicNew.targetDynamicNews.getId()+"";
                    }else{
                        jtFile.taskId = mDynamicNew.getId()+"";
                    }
                }
                if(clickListener != null){
                    clickListener.doShare(jtFile,mDynamicNew);
                }
            }
        });
        // Same debounce as plain posts, but the like applies to the original post: its approves
        // list is searched and the new like carries the original's id and creator.
        holder.yes_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    mIndex = holder.getAdapterPosition();
                    if (mDynamicNew.targetDynamicNews != null) {
                        ArrayList<DynamicApprove> mDynamicApproves = mDynamicNew.targetDynamicNews.getApproves();
                        boolean isPraised = false;
                        if (mDynamicApproves != null) {
                            for (DynamicApprove da : mDynamicApproves) {
                                if (da.getUserId() == Long.valueOf(App.getUserID()).longValue()) {
                                    isPraised = true;
                                    mDynamicApprove = da;
                                    break;
                                }
                            }
                        }
                        if (isPraised) {
                            if (context != null) {
                                Drawable leftdb = ContextCompat.getDrawable(context, R.drawable.feed_like);
                                leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight());
                                holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                            }
                            HomeReqUtil.cancelDynamicApprove(context, new IBindData() {
                                @Override
                                public void bindData(int tag, Object object) {
                                    // This variant ignores a null reply before casting it to
                                    // String and comparing it with "6007".
                                    if (object != null) {
                                        if (((String) object).equals("6007")) {
                                            Toast.makeText(context, "取消点赞失败！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            }, mDynamicApprove.getDynamicId(), mDynamicApprove.getId(), null);
                            // Removed from the original post's list right after sending, without
                            // waiting for the reply.
                            mDynamicApproves.remove(mDynamicApprove);
                        } else {
                            if (mDynamicNew.targetDynamicNews != null) {
                                if (context != null) {
                                    Drawable leftdb = ContextCompat.getDrawable(context, R.drawable.feed_liked);
                                    leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight());
                                    holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                                }
                                mDynamicApprove = new DynamicApprove();
                                mDynamicApprove.setDynamicId(mDynamicNew.targetDynamicNews.getId());
                                mDynamicApprove.setUserId(Long.valueOf(App.getUserID()));
                                mDynamicApprove.setUserName(App.getNick());
                                mDynamicApprove.setCtime((new Date()).getTime());
                                mDynamicApprove.setTargetUid(mDynamicNew.targetDynamicNews.getCreaterId());
                                // addApprove's reply sees type 98 at mIndex and appends the like
                                // to the target post rather than to the repost.
                                addApprove(BaseInfoAdapter.this.mDynamicApprove);
                            }
                        }
                    }
                }
            }
        });
        holder.comment_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dynamicNewses.get(holder.getAdapterPosition()).targetDynamicNews == null){
                    Toast.makeText(context,"参数异常",Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(context, FlowDetailsActivity.class);
                    i.putExtra("dynamicNewsDetails", dynamicNewses.get(holder.getAdapterPosition()).targetDynamicNews);
                    i.putExtra("dynamicNews_type", 1);
                    i.putExtra("tagIndex", 1);
                    context.startActivity(i);
                }
            }
        });
        // contentTv_zf is detached by removeAllViews and re-added below, so after each bind the
        // flow layout holds it as its only child.
        holder.contentTv_fl_zf.setVisibility(View.VISIBLE);
        holder.contentTv_fl_zf.removeAllViews();
        holder.contentTv_zf.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mDynamicNew.getContent())) {
            // Smiley codes in the text are replaced with image spans by the SmileyParser built in
            // the constructor.
            CharSequence dd = parser.addSmileySpans(mDynamicNew.getContent());
            holder.contentTv_zf.setText(dd);
            holder.contentTv_zf.setMaxLines(3);

            // Estimates wrapped line count: the text is split on newlines and each paragraph's
            // pixel width is divided by the screen width minus 2×15 dp, rounding up, with empty
            // paragraphs counted as one line. Example: Viewwidth 990 and a 2500 px paragraph gives
            // 2 rem 520, so 3 lines.
            String contentstr = mDynamicNew.getContent();
            String[] spaceArr = contentstr.split("\n");
            int linecount = 0;
            int leftpadint = Util.DensityUtil.dip2px(context, 15) * 2;
            int Viewwidth = DisplayUtil.getScreenWidth(context) - leftpadint;
            for (String aSpaceArr : spaceArr) {
                Rect bounds = new Rect();
                TextPaint paint = holder.contentTv_zf.getPaint();
                paint.getTextBounds(aSpaceArr, 0, aSpaceArr.length(), bounds);
                int width = bounds.width();
                int line = width / Viewwidth;
                if (width % Viewwidth != 0) {
                    line++;
                }
                if (line == 0) {
                    line = 1;
                }
                linecount += line;
            }
            // More than three estimated lines reveals the expand label; three or fewer hides it.
            if (linecount > 3) {
                holder.moreTv_zf.setVisibility(View.VISIBLE);
            } else {
                holder.moreTv_zf.setVisibility(View.GONE);
            }

            // The expanded flag stored on the post restores the repost text's state across
            // rebinds, unlike the main content view.
            if (mDynamicNew.isShowAllcontent()) {
                holder.moreTv_zf.setText("收起");
                holder.contentTv_zf.setEllipsize(null);
                holder.contentTv_zf.setSingleLine(false);
            } else {
                holder.moreTv_zf.setText("查看更多");
                holder.contentTv_zf.setEllipsize(TextUtils.TruncateAt.END);
                holder.contentTv_zf.setMaxLines(3);
            }

            holder.contentTv_fl_zf.addView(holder.contentTv_zf);
        } else {
            // Empty repost text falls back to a fixed "share dynamic" caption.
            holder.contentTv_zf.setText("分享动态");
            holder.contentTv_fl_zf.addView(holder.contentTv_zf);
        }
        holder.moreTv_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.moreTv_zf.getText().toString().equals("查看更多")) {
                    mDynamicNew.setShowAllcontent(true);
                    holder.moreTv_zf.setText("收起");
                    holder.contentTv_zf.setEllipsize(null);
                    holder.contentTv_zf.setSingleLine(false);
                } else {
                    mDynamicNew.setShowAllcontent(false);
                    holder.moreTv_zf.setText("查看更多");
                    holder.contentTv_zf.setEllipsize(TextUtils.TruncateAt.END);
                    holder.contentTv_zf.setMaxLines(3);
                }
            }
        });
        // true tells initData to prefix the original's text with its author's name as a clickable
        // span. A null target leaves the main views as they were.
        initData(holder, mDynamicNew.targetDynamicNews, true);
    }

    /**
     * Zero before setDynamic is first called; afterwards at least one, the header.
     */
    @Override
    public int getItemCount() {
        return dynamicNewses == null ? 0 : dynamicNewses.size();
    }

    /**
     * Binds one post into the main views: avatar, name, time, location, text with mentions,
     * pictures, type-dependent figure block, relations and likes. A null dn returns without
     * touching any view, so a repost with no target keeps the previous bind's content.
     */
    private void initData(final DynamicHolder holder, final DynamicNews dn, boolean isShareDynamic) {
        if (dn != null) {
            String avatar = "";
            if (!dn.getPicPath().startsWith("http")) {
                avatar = EAPIConsts.FILE_URL_WEB_AVATAR + dn.getPicPath();
            } else {
                avatar = dn.getPicPath();
            }
            ImageLoader.getInstance().displayImage(avatar, holder.flow_user_img_iv, App.getApp().isOrganUser ? LoadImage.mOrganizationDefaultHead : LoadImage.mHyDefaultHead);
            holder.flow_user_name_tv.setText(TextUtils.isEmpty(dn.getCreaterName()) ? "" : dn.getCreaterName());
            if (!TextUtils.isEmpty(dn.getCtime())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(new Date(Long.valueOf(dn.getCtime())));
                holder.timeTv.setText(TimeUtil.TimeFormat(time));
            }
            // Address row hidden first, then shown only with a location. Both level and name give
            // "level·name"; otherwise whichever is non-empty. Example: level "X" and empty name
            // gives "X"; an empty result hides the row again.
            holder.addressTv.setVisibility(View.GONE);
            if (dn.getLocation() != null) {
                DynamicLocation location = dn.getLocation();
                holder.addressTv.setVisibility(View.VISIBLE);
                if (location != null) {
                    if (!TextUtils.isEmpty(location.getSecondLevel()) && !TextUtils.isEmpty(location.getName())) {
                        holder.addressTv.setText(location.getSecondLevel() + "·" + location.getName());
                    } else {
                        if (!TextUtils.isEmpty(location.getSecondLevel())) {
                            holder.addressTv.setText(location.getSecondLevel());
                        } else {
                            holder.addressTv.setText(location.getName());
                        }
                    }
                } else {
                    holder.addressTv.setVisibility(View.GONE);
                }
                if (holder.addressTv.getText().toString().equals("")) {
                    holder.addressTv.setVisibility(View.GONE);
                }
            }

            // The content flow layout is cleared and hidden on every bind, then rebuilt, so rows
            // and mention chips never pile up across recycles.
            holder.contentTv_fl.setVisibility(View.GONE);
            holder.contentTv_fl.removeAllViews();
            if (!TextUtils.isEmpty(dn.getContent())) {
                holder.contentTv.setVisibility(View.VISIBLE);
                holder.contentTv_fl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dn.getContent())) {
                    CharSequence dd = parser.addSmileySpans(dn.getContent());
                    if (isShareDynamic) {
                        // The author name and a full-width colon prefix the text; dd.toString()
                        // keeps only the plain text of the smiley-parsed content in this branch.
                        SpannableStringBuilder spanbuilder = new SpannableStringBuilder((TextUtils.isEmpty(dn.getCreaterName()) ? "" : dn.getCreaterName()) + "：" + dd.toString());
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                if (dn.createType == 1) {
                                    ENavigate.startRelationHomeActivity(context, dn.getCreaterId() + "", true, 1);
                                } else {
                                    ENavigate.startOrgMyHomePageActivityByOrgId(context, dn.getCreaterId());
                                }
                            }
                        };
                        // Span end is the name length plus one so it covers the colon too.
                        // Example: name "AB" gives "AB：hello" and the span [0,3) covers "AB：". An
                        // empty name still gets a span over the colon alone.
                        spanbuilder.setSpan(clickableSpan, 0, (TextUtils.isEmpty(dn.getCreaterName()) ? 0 : dn.getCreaterName().length()) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里将光标放在dn.getCreaterName().length() +1 的位置,因为加了一个：号,下面span都一样
                        ForegroundColorSpan fspan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_flow_more));
                        spanbuilder.setSpan(fspan, 0, (TextUtils.isEmpty(dn.getCreaterName()) ? 0 : dn.getCreaterName().length()) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.contentTv.setText(spanbuilder);
                        //不设置会没效果
                        holder.contentTv.setMovementMethod(LinkMovementClickMethod.getInstance());
                    } else {
                        holder.contentTv.setText(dd);
                    }

                    holder.contentTv.setMaxLines(3);
                    holder.contentTv_fl.addView(holder.contentTv);
                }

                // Mentions are appended after the text as blue views: a leading "  @", then each
                // user name, with ";  " between names but not after the last one. The same
                // LayoutParams object is shared by all of them.
                if (dn.getPeopleRelation() != null && dn.getPeopleRelation().size() > 0) {
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView tv_a = new TextView(context);
                    lps.setMargins(0, 5, 0, 0);
                    tv_a.setLayoutParams(lps);
                    tv_a.setText("  @");
                    tv_a.setTextColor(0xff569ee2);
                    holder.contentTv_fl.addView(tv_a);
                    for (int i = 0; i < dn.getPeopleRelation().size(); i++) {
                        final DynamicPeopleRelation dpr = dn.getPeopleRelation().get(i);
                        TextView tv = new TextView(context);
                        tv.setLayoutParams(lps);
                        tv.setText(dpr.getUserName());
                        tv.setTextColor(0xff569ee2);
                        tv.setBackgroundResource(R.drawable.flow_bg);

                        TextView tv_dot = new TextView(context);
                        tv_dot.setLayoutParams(lps);
                        tv_dot.setText(";  ");
                        tv_dot.setTextColor(0xff569ee2);

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // virtual 1 opens a person home page and virtual 2 an organisation
                                // home page; any other value makes the chip do nothing.
                                if (dpr.getVirtual() == 1) {
                                    ENavigate.startRelationHomeActivity(context, dpr.getUserId() + "", true, 1);
                                } else if (dpr.getVirtual() == 2) {
                                    ENavigate.startOrgMyHomePageActivity(context, dpr.getUserId(), dpr.getUserId(), false, 2);
                                }
                            }
                        });
                        holder.contentTv_fl.addView(tv);
                        if (i + 1 < dn.getPeopleRelation().size()) {
                            holder.contentTv_fl.addView(tv_dot);
                        }
                    }
                }
            } else {
                // With no text, a repost original still gets the clickable "name：" prefix followed
                // by a fallback caption instead of the body.
                if (isShareDynamic) {
                    holder.contentTv_fl.setVisibility(View.VISIBLE);
                    holder.contentTv.setVisibility(View.VISIBLE);
                    String dd = "";
                    // For type 99 the content is used when EUtil.isEmpty deems it non-empty, else
                    // "shared pictures" when pictures exist, else "share dynamic"; other types
                    // take their label from Util.getFlowResource.
                    if (dn.getType() == 99) {
                        if (!EUtil.isEmpty(dn.getContent())) {
                            dd = dn.getContent();
                        } else {
                            if (dn.picturePaths != null && dn.picturePaths.size() > 0) {
                                dd = "分享了图片";
                            } else {
                                dd = "分享动态";
                            }
                        }
                    } else {
                        dd = Util.getFlowResource(context, dn.getType());
                    }
                    SpannableStringBuilder spanbuilder = new SpannableStringBuilder((TextUtils.isEmpty(dn.getCreaterName()) ? "" : dn.getCreaterName()) + "：" + dd);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            if (dn.createType == 1) {
                                ENavigate.startRelationHomeActivity(context, dn.getCreaterId() + "", true, 1);
                            } else {
                                ENavigate.startOrgMyHomePageActivityByOrgId(context, dn.getCreaterId());
                            }
                        }
                    };
                    spanbuilder.setSpan(clickableSpan, 0, (TextUtils.isEmpty(dn.getCreaterName()) ? 0 : dn.getCreaterName().length()) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里将光标放在dn.getCreaterName().length() +1 的位置,因为加了一个：号,下面span都一样
                    ForegroundColorSpan fspan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_flow_more));
                    spanbuilder.setSpan(fspan, 0, (TextUtils.isEmpty(dn.getCreaterName()) ? 0 : dn.getCreaterName().length()) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentTv.setText(spanbuilder);
                    //不设置会没效果
                    holder.contentTv.setMovementMethod(LinkMovementClickMethod.getInstance());
                    holder.contentTv.setMaxLines(3);
                    holder.contentTv_fl.addView(holder.contentTv);
                } else {
                    holder.contentTv_fl.setVisibility(View.VISIBLE);
                    holder.contentTv.setVisibility(View.VISIBLE);
                    String dd = "";
                    if (dn.getType() == 99) {
                        if (!EUtil.isEmpty(dn.getContent())) {
                            dd = dn.getContent();
                        } else {
                            if (dn.picturePaths != null && dn.picturePaths.size() > 0) {
                                dd = "分享了图片";
                            } else {
                                dd = "分享动态";
                            }
                        }
                    } else {
                        dd = Util.getFlowResource(context, dn.getType());
                    }
                    holder.contentTv.setText(dd);
                    holder.contentTv_fl.addView(holder.contentTv);
                }
                // Same mention chips as above with a single leading space; here a fresh
                // LayoutParams is made per name.
                if (dn.getPeopleRelation() != null && dn.getPeopleRelation().size() > 0) {
                    holder.contentTv_fl.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView tv_a = new TextView(context);
                    tv_a.setLayoutParams(lps);
                    tv_a.setText(" @");
                    tv_a.setTextColor(0xff569ee2);
                    holder.contentTv_fl.addView(tv_a);

                    for (int i = 0; i < dn.getPeopleRelation().size(); i++) {

                        final DynamicPeopleRelation dpr = dn.getPeopleRelation().get(i);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        TextView tv = new TextView(context);
                        tv.setLayoutParams(lp);
                        tv.setText(dpr.getUserName());
                        tv.setTextColor(0xff569ee2);
                        tv.setBackgroundResource(R.drawable.flow_bg);

                        TextView tv_dot = new TextView(context);
                        tv_dot.setLayoutParams(lp);
                        tv_dot.setText(";  ");
                        tv_dot.setTextColor(0xff569ee2);

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dpr.getVirtual() == 1) {
                                    ENavigate.startRelationHomeActivity(context, dpr.getUserId() + "", true, 1);
                                } else if (dpr.getVirtual() == 2) {
                                    ENavigate.startOrgMyHomePageActivity(context, dpr.getUserId(), dpr.getUserId(), false, 2);
                                }
                            }
                        });
                        holder.contentTv_fl.addView(tv);
                        if (i + 1 < dn.getPeopleRelation().size()) {
                            holder.contentTv_fl.addView(tv_dot);
                        }
                    }
                }
            }
            // Same line estimate as the repost text; a null content becomes "", which splits into
            // one empty paragraph counted as one line, so moreTv stays hidden.
            holder.contentTv.setMaxLines(3);
            String contentstr = dn.getContent() == null ? "" : dn.getContent();
            String[] spaceArr = contentstr.split("\n");
            int linecount = 0;
            int leftpadint = Util.DensityUtil.dip2px(context, 15) * 2;
            int Viewwidth = DisplayUtil.getScreenWidth(context) - leftpadint;
            for (String aSpaceArr : spaceArr) {
                Rect bounds = new Rect();
                TextPaint paint = holder.contentTv.getPaint();
                paint.getTextBounds(aSpaceArr, 0, aSpaceArr.length(), bounds);
                int width = bounds.width();
                int line = width / Viewwidth;
                if (width % Viewwidth != 0) {
                    line++;
                }
                if (line == 0) {
                    line = 1;
                }
                linecount += line;
            }
            if (linecount > 3) {
                //显示查看更多
                holder.moreTv.setVisibility(View.VISIBLE);
                // The label is reset to the collapsed text on each bind, which is what the moreTv
                // click handler compares against.
                holder.moreTv.setText("查看更多");

            } else {
                holder.moreTv.setVisibility(View.GONE);
            }

            // All picture views are hidden first, then exactly one layout is chosen: the grid for
            // more than one picture, the single image for one, and nothing for none or a null
            // list.
            holder.flowIv_layout.setVisibility(View.GONE);
            holder.water_icon.setVisibility(View.GONE);
            holder.flowGv.setVisibility(View.GONE);
            if (dn.getPicturePaths() != null) {
                //有图片的九宫格
                if (dn.getPicturePaths().size() > 1) {
                    holder.flowIv_layout.setVisibility(View.GONE);
                    holder.flowGv.setVisibility(View.VISIBLE);
                    //是否是两张或者四张图片
                    if (dn.getPicturePaths().size() == 2 || dn.getPicturePaths().size() == 4) {
                        //一行2张
                        holder.flowGv.setNumColumns(2);
                        // Grid cell width is (mWidth − 36 dp)/3 in both layouts. Example: mWidth
                        // 1080 and 36 dp = 108 px gives 324 px cells; two or four pictures use two
                        // columns in a grid 648 px wide, other counts three columns in 972 px.
                        holder.flowGv.setColumnWidth((mWidth - Utils.dipToPx(context, 36)) / 3);
                        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams((mWidth - Utils.dipToPx(context, 36)) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridParams.setMargins(Utils.dipToPx(context, 12), 0, Utils.dipToPx(context, 12), Util.DensityUtil.dip2px(context, 3));
                        holder.flowGv.setLayoutParams(gridParams);
                    } else {
                        //一行三张
                        holder.flowGv.setNumColumns(3);
                        holder.flowGv.setColumnWidth((mWidth - Utils.dipToPx(context, 36)) / 3);
                        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(mWidth - Utils.dipToPx(context, 36), LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridParams.setMargins(Utils.dipToPx(context, 12), 0, Utils.dipToPx(context, 12), Util.DensityUtil.dip2px(context, 3));
                        holder.flowGv.setLayoutParams(gridParams);
                    }

                    // A new grid adapter is created for every bind with this post's picture list.
                    holder.flowGv.setAdapter(new GridViewAdapter(dn.getPicturePaths()));
                } else if (dn.getPicturePaths().size() == 1) {
                    //单张图片
                    holder.flowGv.setVisibility(View.GONE);
                    holder.flowIv_layout.setVisibility(View.VISIBLE);
                    // num is the scale factor from source pixels to displayed pixels; it stays 0
                    // for square pictures, which use a fixed box instead.
                    float num = 0f;
                    //如果等比
                    if (dn.getPicturePaths().get(0).getSourceWidth() == dn.getPicturePaths().get(0).getSourceHight()) {
                        // A square picture gets a box half the screen wide and equally tall,
                        // centre-cropped.
                        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams((mWidth / 2), (mWidth / 2));
                        ivParams.setMargins(Util.DensityUtil.dip2px(context, 12), Util.DensityUtil.dip2px(context, 3), 0, Util.DensityUtil.dip2px(context, 3));
                        holder.flowIv.setLayoutParams(ivParams);
                        holder.flowIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (dn.getPicturePaths().get(0).getSourceWidth() > dn.getPicturePaths().get(0).getSourceHight()) {
                        //横向
                        num = dn.getPicturePaths().get(0).getSourceWidth() / (float) (mWidth * 3 / 4);
                        //设置宽高
                        if (dn.getPicturePaths().get(0).getSourceWidth() / num >= (mWidth * 3 / 4)) {
                            // Landscape: num = sourceWidth ÷ (3/4 of mWidth). Example: mWidth 1080
                            // and a 2000×1000 source give num ≈ 2.469, a box 810 px wide and a
                            // maximum height of 1000 ÷ 2.469 ≈ 405 px.
                            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams((mWidth * 3 / 4), ViewGroup.LayoutParams.WRAP_CONTENT);
                            ivParams.setMargins(Util.DensityUtil.dip2px(context, 12), Util.DensityUtil.dip2px(context, 3), 0, Util.DensityUtil.dip2px(context, 3));
                            holder.flowIv.setLayoutParams(ivParams);
                        } else {
                            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ivParams.setMargins(Util.DensityUtil.dip2px(context, 12), Util.DensityUtil.dip2px(context, 3), 0, Util.DensityUtil.dip2px(context, 3));
                            holder.flowIv.setLayoutParams(ivParams);
                        }
                        holder.flowIv.setAdjustViewBounds(true);
                        holder.flowIv.setMaxHeight((int) (dn.getPicturePaths().get(0).getSourceHight() / num));
                        holder.flowIv.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (dn.getPicturePaths().get(0).getSourceWidth() < dn.getPicturePaths().get(0).getSourceHight()) {
                        //竖向的图片
                        num = dn.getPicturePaths().get(0).getSourceWidth() / (float) (mWidth / 2);
                        //设置宽高
                        int height = (int) (dn.getPicturePaths().get(0).getSourceHight() / num);
                        // Portrait: the width scales to half the screen. Example: mWidth 1080 and
                        // a 600×1800 source give num ≈ 1.111 and height 1620 ≥ 810, so a fixed
                        // 540×810 box; a shorter result wraps its content within the same maxima.
                        if (height >= (mWidth * 3 / 4)) {
                            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams((mWidth / 2), (mWidth * 3 / 4));
                            ivParams.setMargins(Util.DensityUtil.dip2px(context, 12), Util.DensityUtil.dip2px(context, 3), 0, 0);
                            holder.flowIv.setLayoutParams(ivParams);
                        } else {
                            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ivParams.setMargins(Util.DensityUtil.dip2px(context, 12), Util.DensityUtil.dip2px(context, 3), 0, 0);
                            holder.flowIv.setLayoutParams(ivParams);
                        }
                        holder.flowIv.setAdjustViewBounds(true);
                        holder.flowIv.setMaxHeight((mWidth * 3 / 4));
                        holder.flowIv.setMaxWidth((mWidth / 2));
                        holder.flowIv.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    // Picks the loader: tall portraits whose scaled height reaches 3/4 of mWidth
                    // go to setSingleVertialBitmap, landscapes whose scaled width reaches half of
                    // mWidth to setSingleHorizontalBitmap, and everything else is displayed
                    // directly.
                    float numw = dn.getPicturePaths().get(0).getSourceWidth() / (float) (mWidth / 2);
                    //如果是竖向的图片,并且高度大于宽度3/4
                    if (dn.getPicturePaths().get(0).getSourceWidth() < dn.getPicturePaths().get(0).getSourceHight()
                            && dn.getPicturePaths().get(0).getSourceHight() / numw >= ((float) (mWidth * 3 / 4))) {

                        setSingleVertialBitmap(holder, dn);
                    } else if (dn.getPicturePaths().get(0).getSourceWidth() > dn.getPicturePaths().get(0).getSourceHight()
                            && dn.getPicturePaths().get(0).getSourceWidth() / numw >= ((float) (mWidth * 1 / 2))) {
                        // The landscape load is posted to the static handler, so it starts on a
                        // later pass of the message loop instead of inside onBindViewHolder.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSingleHorizontalBitmap(holder, dn);
                            }
                        });
                    } else {
                        ImageLoader.getInstance().displayImage(dn.getPicturePaths().get(0).getSourcePath(), holder.flowIv, LoadImage.mDefaultImage);
                    }
                    holder.flowIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ImageBrowserActivity.class);
                            intent.putExtra("DynamicPicturePaths", dn.getPicturePaths());
                            intent.putExtra("index", 0);
                            context.startActivity(intent);
                        }
                    });
                    // The shared touch listener darkens the picture while pressed; it returns
                    // false, so the click listener above still fires.
                    holder.flowIv.setOnTouchListener(onTouchListener);
                }
            }

            // hintTitle marks which post types show the figure block; each listed type also sets
            // shareTitle on the post, except 21 and 41 which leave it unchanged.
            String hintTitle = "";
            switch (dn.getType()) {
                case 10://分享知识
                    hintTitle = "分享知识";
                    dn.shareTitle = "分享知识";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 11:
                    hintTitle = "分享知识";
                    dn.shareTitle = "分享知识";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 12:
                    hintTitle = "推荐知识";
                    dn.shareTitle = "分享知识";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 20:
                    // Combines a verb chosen by ptype with a demand kind chosen by lowType.
                    // Example: ptype 2 and lowType 1 give the text for "大乐了" followed by "投资需求".
                    hintTitle = switchHintTitleDemand(dn.getPtype()) + switchDemandType(dn.getLowType());
                    dn.shareTitle = "分享需求";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 21:
                    hintTitle = "分享需求";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 22:
                    hintTitle = "推荐" + switchDemandType(dn.getLowType());
                    dn.shareTitle = "分享需求";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 30:
                    hintTitle = switchHintTitleDemand(dn.getPtype()) + "人脉";
                    dn.shareTitle = "分享人脉";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 31:
                    hintTitle = "分享人脉";
                    dn.shareTitle = "分享人脉";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 32:
                    hintTitle = "推荐人脉";
                    dn.shareTitle = "分享人脉";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 40:
                    hintTitle = "创建活动";
                    dn.shareTitle = "分享活动";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 41:
                    hintTitle = "分享活动";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 42:
                    hintTitle = "推荐的客户";
                    dn.shareTitle = "分享客户";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 50:
                    hintTitle = "分享用户";
                    dn.shareTitle = "分享用户";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 51:
                    hintTitle = "推荐用户";
                    dn.shareTitle = "分享用户";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 61:
                case 66:
                    hintTitle = "分享组织";
                    dn.shareTitle = "分享组织";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 62:
                    hintTitle = switchHintTitleDemand(dn.getPtype()) + "客户";
                    dn.shareTitle = "分享客户";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 63:
                    hintTitle = "分享客户";
                    dn.shareTitle = "分享客户";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 64:
                    hintTitle = "推荐的组织";
                    dn.shareTitle = "分享组织";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 71:
                    hintTitle = "分享社群";
                    dn.shareTitle = "分享社群";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 72:
                    hintTitle = "分享问答";
                    dn.shareTitle = "分享问答";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 73:
                    hintTitle = "分享视频";
                    dn.shareTitle = "分享视频";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 74:
                    hintTitle = "分享事务";
                    dn.shareTitle = "分享事务";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
                case 98://分享动态
                    dn.shareTitle = "分享动态";
                    holder.home_flow_figure_ll.setVisibility(View.VISIBLE);
                    initFigureLayout(holder, dn);
                    break;
            }
            // The hint text is stored but the view is hidden; the value only decides below whether
            // the figure and share blocks stay visible.
            holder.flow_source_power_tv.setText(hintTitle);
            holder.flow_source_power_tv.setVisibility(View.GONE);
            //其它动态是没有分享按钮了
            if (TextUtils.isEmpty(hintTitle)) {
                holder.home_flow_figure_ll.setVisibility(View.GONE);
                holder.home_flow_share_common.setVisibility(View.GONE);
            }
            //去掉艾特人
            holder.atperson_ll.setVisibility(View.GONE);
            // The mention row is cleared and refilled with chips on every bind, but atperson_ll
            // stays GONE in both paths, so these chips are built without being shown.
            holder.atpersonFF.removeAllViews();
            //@人显示
            if (dn.getPeopleRelation() != null && dn.getPeopleRelation().size() > 0) {
                holder.atperson_ll.setVisibility(View.GONE);
                for (int i = 0; i < dn.getPeopleRelation().size(); i++) {

                    final DynamicPeopleRelation dpr = dn.getPeopleRelation().get(i);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView tv = new TextView(context);
                    tv.setLayoutParams(lp);
                    tv.setText(dpr.getUserName());
                    tv.setTextColor(0xff569ee2);
                    tv.setBackgroundResource(R.drawable.flow_bg);

                    TextView tv_dot = new TextView(context);
                    tv_dot.setLayoutParams(lp);
                    tv_dot.setText(";  ");
                    tv_dot.setTextColor(0xff569ee2);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A mention chip navigates only when the mentioned id equals this
                            // page's customerId, again split by virtual 1 (person) and 2
                            // (organisation).
                            if (dpr.getUserId() == customerOrganization.customer.customerId) {
                                if (dpr.getVirtual() == 1) {
                                    ENavigate.startRelationHomeActivity(context, dpr.getUserId() + "", true, 1);
                                } else if (dpr.getVirtual() == 2) {
                                    ENavigate.startOrgMyHomePageActivity(context, dpr.getUserId(), dpr.getUserId(), false, 2);
                                }
                            }
                        }
                    });
                    holder.atpersonFF.addView(tv);
                    if (i + 1 < dn.getPeopleRelation().size()) {
                        holder.atpersonFF.addView(tv_dot);
                    }
                }
            }
            //关联内容显示
            if (isShareDynamic && dn != null) {
                // The first separator line shows only when binding the original inside a repost.
                holder.home_flow_figure_ll_line1.setVisibility(View.VISIBLE);
            } else {
                holder.home_flow_figure_ll_line1.setVisibility(View.GONE);
            }
            // Relation data: when present, addRelationView builds the sections and the second
            // separator shows for repost originals; without it the relation block and its
            // container are hidden.
            ASSORPOK assorpok = dn.asso;
            if (assorpok != null) {
                if (isShareDynamic) {
                    holder.home_flow_figure_ll_line2.setVisibility(View.VISIBLE);
                } else {
                    holder.home_flow_figure_ll_line2.setVisibility(View.GONE);
                }
                addRelationView(assorpok, holder);
            } else {
                holder.link_ll.setVisibility(View.GONE);
                holder.all_asso_layout.setVisibility(View.GONE);
            }

            // Topic, middle line, liker list and comment block are reset to hidden on every bind,
            // so recycled holders start clean before the like and comment data below reveal parts
            // again.
            holder.topic_ll.setVisibility(View.GONE);
            holder.topicTv.setText("");
            holder.midLine.setVisibility(View.GONE);
            holder.yes_ll.setVisibility(View.GONE);
            holder.yesTv.setVisibility(View.GONE);
            holder.home_frg_flow_comment_LL.setVisibility(View.GONE);
            // The like icon is reset to the unliked drawable and switched to liked only when the
            // current user appears among the likes.
            Drawable leftdb = ContextCompat.getDrawable(context, R.drawable.feed_like);
            leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight()); //设置左图边界框
            holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);// 分别左图区域  上右下左
            if (dn.getApproves() != null) {
                holder.midLine.setVisibility(View.GONE);
                if (dn.getApproves().size() > 0) {
                    // Shows the like count, or the word for like when the list is empty.
                    holder.yes_num_tv.setText(dn.getApproves().size() + "");
                } else {
                    holder.yes_num_tv.setText("赞");
                }
                if (dn.getApproves().size() > 0) {
                    for (DynamicApprove approve : dn.getApproves()) {
                        if (approve.getUserId() == Long.valueOf(App.getUserID()).longValue()) {
                            if (context != null) {
                                leftdb = ContextCompat.getDrawable(context, R.drawable.feed_liked);
                                leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight()); //设置左图边界框
                                holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                            }
                            break;
                        }
                    }
                    if (dn.getApproves() != null && dn.getApproves().size() > 0) {
                        // Liker names are laid out with a full-width comma between them but not
                        // after the last; the row is cleared first so names do not repeat across
                        // binds.
                        holder.yes_ll.setVisibility(View.VISIBLE);//显示有人点赞的布局
                        holder.yesPersonFL.removeAllViews();
                        for (int i = 0; i < dn.getApproves().size(); i++) {
                            final DynamicApprove da = dn.getApproves().get(i);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            TextView tv = new TextView(context);
                            tv.setLayoutParams(lp);
                            tv.setText(da.getUserName());
                            tv.setTextColor(0xff569ee2);
                            tv.setBackgroundResource(R.drawable.flow_bg);
                            TextView tv_dot = new TextView(context);
                            tv_dot.setLayoutParams(lp);
                            tv_dot.setText("，");
                            tv_dot.setTextColor(0xff569ee2);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A liker name opens the person home page only for virtual 0
                                    // users whose id differs from this page's customer userId.
                                    if (da.getUserId() != customerOrganization.customer.userId) {
                                        if (da.getVirtual() == 0) {
                                            ENavigate.startRelationHomeActivityForOrganization(context, da.getUserId() + "", true, 1, true);
                                        }
                                    }
                                }
                            });

                            holder.yesPersonFL.addView(tv);
                            if (i + 1 < dn.getApproves().size()) {
                                holder.yesPersonFL.addView(tv_dot);
                            }
                        }
                    }
                }

                // This block sits inside the approves check, so comment_num_tv is updated only
                // when getApproves() is non-null.
                if (dn.getComments() != null) {
                    holder.midLine.setVisibility(View.GONE);
                    if (dn.getComments().size() > 0) {
                        holder.comment_num_tv.setText(dn.getComments().size() + "");
                    } else {
                        holder.comment_num_tv.setText("评论");
                    }

                    if (dn.getComments().size() > 0) {
                        holder.home_frg_flow_comment_LL.setVisibility(View.GONE);
                        holder.commentLv.setVisibility(View.VISIBLE);
                        // More than five comments reveals commentTv; this branch never hides it
                        // again.
                        if (dn.getComments().size() > 5) {
                            holder.commentTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Loads the full bitmap and shows only its top-left corner, at most mWidth/2 wide and
     * 3/4·mWidth tall; MATRIX scale type draws it unscaled. Example: mWidth 1080 and a 600×1800
     * bitmap give a 540×810 crop.
     */
    private void setSingleVertialBitmap(final DynamicHolder holder, final DynamicNews dn) {
        holder.flowIv.setScaleType(ImageView.ScaleType.MATRIX);
        ImageLoader.getInstance().loadImage(dn.getPicturePaths().get(0).getSourcePath(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure a fixed placeholder drawable is shown instead.
                holder.flowIv.setImageResource(R.drawable.hy_chat_right_pic);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                int width = 0;
                int height = 0;
                if (bitmap.getWidth() > mWidth / 2) {
                    width = mWidth / 2;
                } else {
                    width = bitmap.getWidth();
                }
                if (bitmap.getHeight() > mWidth * 3 / 4) {
                    height = mWidth * 3 / 4;
                } else {
                    height = bitmap.getHeight();
                }
                Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                // Integer division: 500×2000 gives 4 > 3 and shows the long-picture marker;
                // 600×1800 gives exactly 3 and hides it.
                if (bitmap.getHeight() / bitmap.getWidth() > 3) {
                    holder.flowIv.setImageBitmap(smallBitmap);
                    holder.water_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.flowIv.setImageBitmap(smallBitmap);
                    holder.water_icon.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Loads the bitmap, caps its width at 4/3 of mWidth and scales the height to keep the aspect
     * ratio, then crops from the top-left. Example: mWidth 1080 and 3000×1000 give a 1440×480
     * crop.
     */
    private void setSingleHorizontalBitmap(final DynamicHolder holder, final DynamicNews dn) {
        ImageLoader.getInstance().loadImage(dn.getPicturePaths().get(0).getSourcePath(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                holder.flowIv.setImageResource(R.drawable.hy_chat_right_pic);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                int width = 0;
                int height = 0;
                float bitmapWd = bitmap.getWidth();
                float bitmapHt = bitmap.getHeight();
                if (bitmap.getWidth() >= mWidth * 4 / 3) {
                    width = mWidth * 4 / 3;
                } else {
                    width = bitmap.getWidth();
                }
                // Because width never exceeds the bitmap width and height keeps the ratio, the
                // crop rectangle always stays inside the bitmap.
                height = (int) (width * (bitmapHt / bitmapWd));
                Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);

                // Integer division again: 3000×1000 gives 3 ≥ 3 and shows the marker, 2000×1000
                // gives 2 and hides it.
                if (bitmap.getWidth() / bitmap.getHeight() >= 3) {
                    holder.flowIv.setImageBitmap(smallBitmap);
                    holder.water_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.flowIv.setImageBitmap(smallBitmap);
                    holder.water_icon.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Rebuilds the whole header from the stored state; views whose input is missing keep their
     * previous content or layout defaults.
     */
    private void bindBaseInfo(final BaseInfoViewHolder viewHolder) {
        CurrentUserPermissionAndRole permissionAndRole = PermissionManager.getInstance().getPermissionAndRole();
        if(permissionAndRole != null){
            // Roles "y" and "m" hide the release, demand-edit, tag-edit and evaluator controls;
            // any other role shows them, and a null permission object leaves them as they are.
            if("y".equals(permissionAndRole.getRole()) || "m".equals(permissionAndRole.getRole())){
                viewHolder.llReleaseDynamic.setVisibility(View.GONE);
                viewHolder.tvDemandEdit.setVisibility(View.GONE);
                viewHolder.tagEditTV.setVisibility(View.GONE);
                viewHolder.tvCheckCommentPerson.setVisibility(View.GONE);
            } else {
                viewHolder.llReleaseDynamic.setVisibility(View.VISIBLE);
                viewHolder.tvDemandEdit.setVisibility(View.VISIBLE);
                viewHolder.tagEditTV.setVisibility(View.VISIBLE);
                viewHolder.tvCheckCommentPerson.setVisibility(View.VISIBLE);
            }
        }

        if(hasDynamic){
            viewHolder.llDynamicHeader.setVisibility(View.VISIBLE);
        }else {
            viewHolder.llDynamicHeader.setVisibility(View.GONE);
        }

        if (userCommentLists != null && userCommentLists.size() > 0) {
            // Before tags are re-added, all children except the last two are removed. Example: 7
            // children means removeViews(0, 5). Nothing is removed when the comment list is null
            // or empty.
            if(viewHolder.addNewEvaluationGv.getChildCount() > 2) {
                viewHolder.addNewEvaluationGv.removeViews(0, viewHolder.addNewEvaluationGv.getChildCount() - 2);
            }
        }

        if(customerOrganization != null && customerOrganization.customer != null){
            ArrayList<String> taskIdList = new ArrayList<>();
            // The full name falls back to the short name when empty, and the short name falls back
            // to the full name.
            viewHolder.ginTongAccountNumber.setText(customerOrganization.organNumber);
            viewHolder.tvCompanyFullName.setText(TextUtils.isEmpty(customerOrganization.customer.organAllName) ? customerOrganization.customer.name : customerOrganization.customer.organAllName);
            viewHolder.tvCompanyName.setText(TextUtils.isEmpty(customerOrganization.customer.name) ? customerOrganization.customer.organAllName : customerOrganization.customer.name);
            // isListing "1" marks a listed company and shows its stock code; anything else,
            // including empty, marks it unlisted and hides the code row.
            if(!TextUtils.isEmpty(customerOrganization.customer.isListing) && customerOrganization.customer.isListing.equals("1")){
                viewHolder.tvWhetherListed.setText("上市公司");
                viewHolder.llStockCode.setVisibility(View.VISIBLE);
                viewHolder.tvStockCode.setText(customerOrganization.customer.stockNum + "");
            } else {
                viewHolder.tvWhetherListed.setText("非上市公司");
                viewHolder.llStockCode.setVisibility(View.GONE);
            }

            // The same attachment adapter is reattached on every bind; tapping a file opens the
            // preview screen with that JTFile.
            viewHolder.list_accessory.setAdapter(accessoryListAdapter);
            viewHolder.list_accessory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JTFile itemJTFile = accessoryListAdapter.getDataList().get(position);
                    Intent intent = new Intent(context, FilePreviewActivity.class);
                    intent.putExtra("jt_file",itemJTFile);
                    context.startActivity(intent);
                }
            });
            viewHolder.text_edit_accessory_LL.setVisibility(View.GONE);

            // Modules 1 and 2 override district, industry, listing and stock from their controls,
            // with later entries winning over earlier ones and over the customer fields above.
            // getValue() must be non-null for each control.
            for(int i = 0; customerOrganization.customer.moudles != null && i < customerOrganization.customer.moudles.size() ; i++) {
                GTUserTemplateModuleInfo info = customerOrganization.customer.moudles.get(i);
                if (info.moudleId == 1 || info.moudleId == 2) {
                    for(int j = 0; j < info.controlList.size(); j++){
                        if(info.controlList.get(j).name.equals("district") && !info.controlList.get(j).getValue().equals("")){
                            viewHolder.tvArea.setText(info.controlList.get(j).getValue());
                        } else if (info.controlList.get(j).name.equals("industry") && !info.controlList.get(j).getValue().equals("")){
                            viewHolder.tvIndustry.setText(info.controlList.get(j).getValue());
                        } else if (info.controlList.get(j).name.equals("isListing") && info.controlList.get(j).getValue().equals("1")){
                            viewHolder.tvWhetherListed.setText("上市公司");
                            viewHolder.llStockCode.setVisibility(View.VISIBLE);
                        } else if (info.controlList.get(j).name.equals("isListing") && info.controlList.get(j).getValue().equals("0")){
                            viewHolder.tvWhetherListed.setText("非上市公司");
                            viewHolder.llStockCode.setVisibility(View.GONE);
                        } else if (info.controlList.get(j).name.equals("stockNum") && !info.controlList.get(j).getValue().equals("")){
                            viewHolder.tvStockCode.setText(info.controlList.get(j).getValue());
                        }
                    }
                }else if (info.moudleId == 11) {
                    // Module 11 attachments are queued only when different from mTaskId, which
                    // persists across binds. Example: first bind with "T1" queues it and stores
                    // it; a rebind with "T1" queues nothing, so no new request is made.
                    for (int j = 0; j < info.controlList.size(); j++) {
                        if (info.controlList.get(j).name.equals("attachment") && !info.controlList.get(j).getValue().equals("")) {
                            if (!mTaskId.equals(info.controlList.get(j).getValue())) {
                                mTaskId = info.controlList.get(j).getValue();
                                if (!taskIdList.contains(info.controlList.get(j).getValue())) {
                                    taskIdList.add(info.controlList.get(j).getValue());
                                }
                            }
                        }
                    }
                }
            }

            // Runs after the role check above, so this owner check decides the final visibility of
            // the tag edit button.
            if(!(customerOrganization.customer.userId + "").equals(App.getUserID())){
                viewHolder.tagEditTV.setVisibility(View.GONE);
            } else {
                viewHolder.tagEditTV.setVisibility(View.VISIBLE);
            }

            if (customerOrganization.customer.moudles != null){
                // Custom field rows and the phone list are rebuilt from scratch so rebinds do not
                // duplicate rows or numbers.
                viewHolder.llCustomerFieldContainer.removeAllViews();
                mMobilePhoneList.clear();
                //处理3 动静态
                for(int i = 0; i < customerOrganization.customer.moudles.size() ; i++) {
                    // Module 3 is the description web view; modules 1, 2 and 11 were handled
                    // earlier and are skipped; group modules and other visible modules add a
                    // titled block of read-only fields.
                    GTUserTemplateModuleInfo info = customerOrganization.customer.moudles.get(i);
                    if (info.moudleId == 3) {
                        viewHolder.webViewDescribe.setDownloadListener(new DownloadListener() {
                            @Override
                            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                            }
                        });
                        viewHolder.webViewDescribe.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK && viewHolder.webViewDescribe.canGoBack()) {
                                    viewHolder.webViewDescribe.goBack();
                                    return true;
                                }
                                return false;
                            }
                        });
                        viewHolder.webViewDescribe.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                // Links are loaded inside this WebView instead of leaving the app.
                                view.loadUrl(request.getUrl() + "");
                                return super.shouldOverrideUrlLoading(view, request);
                            }
                        });
                        // JavaScript and file access are turned off and zoom controls are not
                        // shown before any content is loaded.
                        viewHolder.webViewDescribe.getSettings().setJavaScriptEnabled(false);
                        WebSettings webSettings = viewHolder.webViewDescribe.getSettings();
                        webSettings.setJavaScriptEnabled(false);//设置webview不支持javascript
                        webSettings.setAllowFileAccess(false);//设置不可以访问文件
                        webSettings.setBuiltInZoomControls(false);//设置是否显示缩放按钮，默认false
                        String content = customerOrganization.customer.discribe;
                        // A description that is empty, equal to "null" or containing "null"
                        // anywhere is treated as missing and replaced by the first control value
                        // of a module named "brief"; the container is hidden when that is missing
                        // too.
                        if (TextUtils.isEmpty(content) || "null".equals(content) || (content.contains("null"))) {
                            if (("brief").equals(info.name) && info.controlList != null && info.controlList.size() > 0) {
                                content = info.controlList.get(0).getValue();
                            }
                            if(TextUtils.isEmpty(content) || "null".equals(content) || (content.contains("null"))){
                                viewHolder.llWebViewDescribeContainer.setVisibility(View.GONE);
                            } else {
                                viewHolder.llWebViewDescribeContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.llWebViewDescribeContainer.setVisibility(View.VISIBLE);
                        }

                        if (content == null) {
                            content = "";
                        }
                        //根据value加载页面
                        if (URLUtil.isNetworkUrl(content.trim())) {
                            // A bare URL is loaded directly; otherwise EUtil.filterHtml's output
                            // is tried as a URL; anything else is wrapped in the HTML page
                            // template.
                            viewHolder.webViewDescribe.loadUrl(content.trim());
                        } else if ((URLUtil.isNetworkUrl(EUtil.filterHtml(content.trim())))) {
                            viewHolder.webViewDescribe.loadUrl(EUtil.filterHtml(content.trim()));
                        } else {
                            // The template goes through String.format, so "%%" becomes a literal
                            // percent sign and %s receives the content; the content itself is an
                            // argument, so percent signs inside it are not interpreted.
                            String html = "<!DOCTYPE html><html><head lang=\"en\"><meta charset=\"UTF-8\"><tvTitle></tvTitle>" +
                                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /><style type=\"text/css\">" +
                                    "img {height: auto;max-width:100%% !important;}</style></head><body style=\"word-wrap:break-word;\"></body>" +
                                    "%s</html>";

                            content = String.format(html, content);
                            // loadData receives the MIME type with the UTF-8 charset and no
                            // encoding argument.
                            viewHolder.webViewDescribe.loadData(content, "text/html; charset=UTF-8", null);
                        }
                        // Clears focus so the WebView does not keep focus after loading.
                        viewHolder.webViewDescribe.clearFocus();
                    } else if(info.moudleId == 1 || info.moudleId == 2 || info.moudleId == 11){
                        continue;
                    } else if (info.isGroupModules()){
                        ArrayList<GTUserTemplateModuleInfo.GTControllistGroupItem> grouplist = info.controlListGroup;
                        int groupcount = grouplist.size();
                        for(int j = 0; j < groupcount; j++) {
                            GTUserTemplateModuleInfo.GTControllistGroupItem groupitem = grouplist.get(j);
                            if (groupitem.needShow()) {
                                if (groupitem.desc != null) {
                                    resetViewOrgContactInfo(viewHolder,groupitem.desc, groupitem.controlList);
                                } else {
                                    resetViewOrgContactInfo(viewHolder,info.desc,groupitem.controlList);
                                }
                            }
                        }
                    }
                    else if (info.needShow()) {
                        resetViewOrgContactInfo(viewHolder,info.desc, info.controlList);
                    }
                }
            }

            // Demand rows are rebuilt on every bind; with none, the container is hidden and the
            // empty image shown.
            if(customerOrganization.demand != null && customerOrganization.demand.size() > 0){
                if( viewHolder.llAllDemandContainer != null){
                    viewHolder.llAllDemandContainer.removeAllViews();
                    viewHolder.ivDemandEmpty.setVisibility(View.GONE);
                    viewHolder.llAllDemandContainer.setVisibility(View.VISIBLE);
                }
                if(customerOrganization.demand.size() > 0) {
                    ArrayList<CustomerOrganizationParams.Demand> demandList = customerOrganization.demand;
                    for(int i = 0; i < demandList.size(); i++) {
                        final CustomerOrganizationParams.Demand demand = demandList.get(i);
                        View demandItemView = View.inflate(context,R.layout.org_home_demand_item,null);
                        ImageView ivDemandIcon = (ImageView) demandItemView.findViewById(R.id.iv_demand_icon);
                        TextView tvDemandName = (TextView) demandItemView.findViewById(R.id.tv_demand_name);
                        ImageView iv_rp_demand = (ImageView) demandItemView.findViewById(R.id.iv_rp_demand);
                        RelativeLayout ll_demand = (RelativeLayout) demandItemView.findViewById(R.id.ll_demand);
                        tvDemandName.setText(demand.getDemandTitle());
                        // getSup_Dem 0 shows the supply icon; any other value shows the demand
                        // icon.
                        if(demand.getSup_Dem() == 0){//0代表供应
                            ivDemandIcon.setImageResource(R.drawable.provider_icon);
                        } else {//1代表需求
                            ivDemandIcon.setImageResource(R.drawable.demand_flag);
                        }
                        ll_demand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(clickListener != null){
                                    clickListener.demandClick(demand);
                                }
                            }
                        });

                        iv_rp_demand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Calls clickListener without a null check, so a listener must be
                                // set before a demand's edit icon is tapped; it receives the full
                                // demand list, the demand and the tapped view.
                                clickListener.demandEdClick(customerOrganization.demand,demand,v);

                            }
                        });
                        viewHolder.llAllDemandContainer.addView(demandItemView);
                    }
                }
            } else {
                viewHolder.llAllDemandContainer.setVisibility(View.GONE);
                viewHolder.ivDemandEmpty.setVisibility(View.VISIBLE);
            }

            // Only the first announcement is rendered, through the same HTML template and with
            // JavaScript and file access off.
            if (customerOrganization.announcmentList != null && customerOrganization.announcmentList.size() > 0) {
                viewHolder.announcementWebViewContainer.setVisibility(View.VISIBLE);
                viewHolder.webViewAnnouncement.getSettings().setJavaScriptEnabled(false);
                WebSettings webSettings = viewHolder.webViewAnnouncement.getSettings();
                webSettings.setJavaScriptEnabled(false);//设置webview不支持javascript
                webSettings.setAllowFileAccess(false);//设置不可以访问文件
                webSettings.setBuiltInZoomControls(false);//设置是否显示缩放按钮，默认false
                String content = customerOrganization.announcmentList.get(0).getContent();
                String  html = "<!DOCTYPE html><html><head lang=\"en\"><meta charset=\"UTF-8\"><tvTitle></tvTitle>" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /><style type=\"text/css\">" +
                        "img {height: auto;max-width:100%% !important;}</style></head><body style=\"word-wrap:break-word;\"></body>" +
                        "%s</html>";
                content = String.format(html, content);
                viewHolder.webViewAnnouncement.loadData(content,"text/html; charset=UTF-8", null);
            } else {
                viewHolder.announcementWebViewContainer.setVisibility(View.GONE);
            }

            // The comment count is written only when positive; zero leaves the layout's default
            // text.
            if(customerOrganization.commentCount > 0){
                viewHolder.tvCommentNum.setText(customerOrganization.commentCount + "");
            }

            // One file request per queued task id, with this adapter as the callback, so replies
            // arrive in bindData.
            for(String taskid : taskIdList){
                if(!TextUtils.isEmpty(taskid)){
                    DemandReqUtil.getDemandFile(context,this,taskid,null);
                }
            }
        }

        if(clickListener != null){
            // All header click wiring happens only when a listener exists; tags are added with a
            // listener that forwards the tapped tag view.
            viewHolder.addNewEvaluationGv.addTagViews(userCommentLists, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoubleTextViewTagLayout evaluationTag = (DoubleTextViewTagLayout) v;
                    clickListener.evaluationTagClick(evaluationTag);
                }
            },null,true,false);
            viewHolder.addEvaluationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.addEvaluationClick(isEvaluated);
                }
            });
            viewHolder.rlAnnouncement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.announcementClick();
                }
            });

            viewHolder.webViewAnnouncement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeelLog.e("点击第一条公告");
                    // Reads the first announcement at tap time, so the list must still be
                    // non-empty then.
                    clickListener.firstAnnouncementClick(customerOrganization.announcmentList.get(0));
                }
            });

            viewHolder.tvDemandEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.demandEditClick();
                }
            });

            viewHolder.tvCheckCommentPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.checkEvaluationPerson();
                }
            });
            viewHolder.tagEditTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.evaluationEdit();
                }
            });
            viewHolder.rlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.commentsClick();
                }
            });
            viewHolder.tvReleaseDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.releaseDynamic();
                }
            });
            viewHolder.rlMyQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.qrCodeClick();
                }
            });
        }
    }

    /**
     * With all four relation lists empty the block is hidden; otherwise the container is cleared
     * and sections are appended in the order person, organisation, knowledge, event. p, o, k and r
     * must all be non-null.
     */
    private void addRelationView(ASSORPOK assorpok,final DynamicHolder holder){
        if(assorpok.p.size() + assorpok.o.size() + assorpok.k.size() + assorpok.r.size() == 0){
            holder.link_ll.setVisibility(View.GONE);
            holder.all_asso_layout.setVisibility(View.GONE);
        }else {
            holder.link_ll.setVisibility(View.VISIBLE);
            if(holder.all_asso_layout!=null){
                holder.all_asso_layout.removeAllViews();
            }
            setPersonAsso(assorpok,holder);
            setOrgAsso(assorpok,holder);
            setKnowleageAsso(assorpok,holder);
            setEventAsso(assorpok,holder);
        }
    }

    /**
     * Event groups always show their header with the total count, but item rows are added only
     * when there are no knowledge groups, and at most five per group.
     */
    private void setEventAsso(ASSORPOK assorpok,final DynamicHolder holder) {
        if(assorpok.r.size() > 0){
            holder.all_asso_layout.setVisibility(View.VISIBLE);
        }

        int index;
        boolean isShowAll = true;

        if(assorpok.k.size() > 0 ){
            isShowAll = false;
        }

        for(int i = 0; i < assorpok.r.size(); i++){
            index = 0;
            View event_asso_layout = LayoutInflater.from(context).inflate(R.layout.event_asso_layout, null);
            final TextView event_asso_name = (TextView) event_asso_layout.findViewById(R.id.event_asso_name);
            final ASSOData assoData = assorpok.r.get(i);
            event_asso_name.setText(assoData.tag + "(" + assoData.conn.size() + ")");
            LinearLayout linearLayoutEventAdd = (LinearLayout) event_asso_layout.findViewById(R.id.linearLayoutEventAdd);

            for(int j = 0; j < assorpok.r.get(i).conn.size(); j++){
                final DemandASSOData demandASSOData = assorpok.r.get(i).conn.get(j);
                View asso_event_item_layout = LayoutInflater.from(context).inflate(R.layout.asso_event_item, null);
                TextView asso_event_name_tv = (TextView) asso_event_item_layout.findViewById(R.id.asso_event_name_tv);
                asso_event_name_tv.setText(demandASSOData.title + ";");
                if(isShowAll && index < 5){
                    index++;
                    linearLayoutEventAdd.addView(asso_event_item_layout);
                }
                asso_event_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type 6 opens knowledge details after parsing columntype and id as
                        // numbers; any other type opens demand details.
                        if (demandASSOData.type == 6) {
                            int columntype = Integer.parseInt(demandASSOData.columntype);
                            ENavigate.startKnowledgeOfDetailActivity((Activity) context, Long.parseLong(demandASSOData.id), columntype);
                        } else {
                            ENavigate.startNewDemandDetailActivity(context, "1", demandASSOData.id);
                        }
                    }
                });
            }
            holder.all_asso_layout.addView(event_asso_layout);
        }
    }

    /**
     * Knowledge groups always add up to five rows per group; the header count still shows the full
     * size.
     */
    private void setKnowleageAsso(ASSORPOK assorpok,final DynamicHolder holder) {
        if(assorpok.k.size() > 0 ){
            holder.all_asso_layout.setVisibility(View.VISIBLE);
        }

        int index;
        for(int i = 0; i < assorpok.k.size(); i++){
            index = 0;
            View knowleage_asso_layout = LayoutInflater.from(context).inflate(R.layout.knowleage_asso_layout, null);
            final TextView know_asso_name = (TextView) knowleage_asso_layout.findViewById(R.id.know_asso_name);
            final ASSOData assoData = assorpok.k.get(i);
            know_asso_name.setText(assoData.tag + "(" + assoData.conn.size() + ")");
            LinearLayout linearLayoutKnowAdd = (LinearLayout) knowleage_asso_layout.findViewById(R.id.linearLayoutKnowAdd);
            for(int j = 0; j < assorpok.k.get(i).conn.size(); j++){
                // Forces type 6 on each knowledge entry, changing the model, so the click below
                // always takes the knowledge branch.
                assorpok.k.get(i).conn.get(j).type = 6;
                final DemandASSOData demandASSOData = assorpok.k.get(i).conn.get(j);
                View asso_know_item_layout = LayoutInflater.from(context).inflate(R.layout.asso_know_item, null);
                TextView asso_know_name_tv = (TextView) asso_know_item_layout.findViewById(R.id.asso_know_name_tv);
                asso_know_name_tv.setText(demandASSOData.title + ";");
                if(index < 5){
                    index++;
                    linearLayoutKnowAdd.addView(asso_know_item_layout);
                }
                asso_know_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (demandASSOData.type == 6) {
                            int columntype = Integer.parseInt(demandASSOData.columntype);
                            ENavigate.startKnowledgeOfDetailActivity((Activity) context, Long.parseLong(demandASSOData.id), columntype);
                        } else {
                            ENavigate.startNewDemandDetailActivity(context, "1", demandASSOData.id);
                        }
                    }
                });
            }
            holder.all_asso_layout.addView(knowleage_asso_layout);
        }
    }

    /**
     * Person groups show item rows only when there are no knowledge or event groups. Example: k
     * empty and r with one group shows just the person headers with counts.
     */
    private void setPersonAsso(ASSORPOK assorpok,DynamicHolder holder) {
        int index;
        boolean isShowAll = true;

        if(assorpok.k.size() > 0 || assorpok.r.size() > 0 ){
            isShowAll = false;
        }

        if(assorpok.p.size() > 0){
            holder.all_asso_layout.setVisibility(View.VISIBLE);
        }

        for(int i = 0; i < assorpok.p.size(); i++){
            index = 0;
            View person_asso_layout = LayoutInflater.from(context).inflate(R.layout.person_asso_layout, null);
            final TextView person_asso_name = (TextView) person_asso_layout.findViewById(R.id.person_asso_name);
            final ASSOData assoData = assorpok.p.get(i);
            person_asso_name.setText(assoData.tag + "(" + assoData.conn.size() + ")");
            LinearLayout linearLayoutPersonAdd = (LinearLayout) person_asso_layout.findViewById(R.id.linearLayoutPersonAdd);

            for(int j = 0; j < assorpok.p.get(i).conn.size(); j++){
                final DemandASSOData demandASSOData = assorpok.p.get(i).conn.get(j);
                View asso_person_item_layout = LayoutInflater.from(context).inflate(R.layout.asso_person_item, null);
                TextView person_name_tv = (TextView) asso_person_item_layout.findViewById(R.id.person_name_tv);
                person_name_tv.setText(demandASSOData.name + ";");
                if(isShowAll && index < 5){
                    index++;
                    linearLayoutPersonAdd.addView(asso_person_item_layout);
                }
                person_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击人脉
                        if (demandASSOData.type == 3) {
                            ENavigate.startRelationHomeActivity(context, demandASSOData.id, true, 1);
                        } else if (demandASSOData.type == 2) {
                            ENavigate.startRelationHomeActivity(context, demandASSOData.id, false, 2);
                        } else if (demandASSOData.type == 4) {
                            ENavigate.startOrgMyHomePageActivity(context, Long.parseLong(demandASSOData.id), Long.parseLong(demandASSOData.ownerid), false, 2);
                        }else if(demandASSOData.type == 5){
                            ENavigate.startClientDetailsActivity(context, Long.parseLong(demandASSOData.id), 1, 6);
                        }
                    }
                });
            }
            holder.all_asso_layout.addView(person_asso_layout);
        }
    }

    /**
     * Organisation groups show item rows only when knowledge, event and person groups are all
     * empty; otherwise only their headers with counts.
     */
    private void setOrgAsso(ASSORPOK assorpok,DynamicHolder holder) {

        int index;
        boolean isShowAll = true;

        if(assorpok.k.size() > 0 || assorpok.r.size() > 0 || assorpok.p.size() > 0){
            isShowAll = false;
        }

        if(assorpok.o.size() > 0){
            holder.all_asso_layout.setVisibility(View.VISIBLE);
        }

        for(int i = 0; i < assorpok.o.size(); i++){
            index = 0;
            View org_asso_layout = LayoutInflater.from(context).inflate(R.layout.org_asso_layout, null);
            final TextView org_asso_name = (TextView) org_asso_layout.findViewById(R.id.org_asso_name);
            final ASSOData assoData = assorpok.o.get(i);
            org_asso_name.setText(assoData.tag + "(" + assoData.conn.size() + ")");
            LinearLayout linearLayoutOrgAdd = (LinearLayout) org_asso_layout.findViewById(R.id.linearLayoutOrgAdd);
            for(int j = 0; j < assorpok.o.get(i).conn.size(); j++){
                final DemandASSOData demandASSOData = assorpok.o.get(i).conn.get(j);
                View asso_org_item_layout = LayoutInflater.from(context).inflate(R.layout.asso_org_item, null);
                TextView asso_org_name_tv = (TextView) asso_org_item_layout.findViewById(R.id.org_name_tv);
                asso_org_name_tv.setText(demandASSOData.name + ";");
                if(isShowAll && index < 5){
                    index++;
                    linearLayoutOrgAdd.addView(asso_org_item_layout);
                }
                asso_org_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(demandASSOData.type == 3){
                            ENavigate.startRelationHomeActivity(context,demandASSOData.id,true,1);
                        }else if(demandASSOData.type == 2){
                            ENavigate.startRelationHomeActivity(context,demandASSOData.id,false,2);
                        }else if(demandASSOData.type == 4){
                            ENavigate.startOrgMyHomePageActivity(context,Long.parseLong(demandASSOData.id),Long.parseLong(demandASSOData.ownerid),false,2);
                        }else if(demandASSOData.type == 5){
                            ENavigate.startClientDetailsActivity(context, Long.parseLong(demandASSOData.id), 1, 6);
                        }
                    }
                });
            }
            holder.all_asso_layout.addView(org_asso_layout);
        }
    }

    /**
     * Adds brightness to each of R, G and B while leaving alpha alone; -80 darkens every channel
     * by 80 out of 255 and 0 restores the identity matrix.
     */
    private void changeLight(ImageView imageview, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        imageview.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * lowType 1 gives investment demand, 2 financing demand, and any other value the generic word
     * for demand.
     */
    private String switchDemandType(long switchType) {
        String demandType = "需求";
        if (switchType == 1) {
            demandType = "投资需求";
        } else if (switchType == 2) {
            demandType = "融资需求";
        }
        return demandType;
    }

    /**
     * ptype 0 and 1 both give "创建了"; values 2 to 5 give the other verbs; anything else gives an
     * empty prefix.
     */
    private String switchHintTitleDemand(int switchType) {
        String s = "";
        switch (switchType) {
            case 0:
            case 1:
                s = "创建了";
                break;
            case 2:
                s = "大乐了";
                break;
            case 3:
                s = "中乐了";
                break;
            case 4:
                s = "小乐了";
                break;
            case 5:
                s = "独乐了";
                break;
        }
        return s;
    }

    /**
     * Same ptype mapping for knowledge; an unknown value returns the passed-in title unchanged.
     */
    private String switchHintTitle(String hintTitle, int switchType) {
        switch (switchType) {
            case 0:
            case 1:
                hintTitle = "创建了知识";
                break;
            case 2:
                hintTitle = "大乐了知识";
                break;
            case 3:
                hintTitle = "中乐了知识";
                break;
            case 4:
                hintTitle = "小乐了知识";
                break;
            case 5:
                hintTitle = "独乐了知识";
                break;
        }
        return hintTitle;
    }

    /**
     * Adds a title row, then one read-only row per control whose value is non-empty and whose
     * valueType is not 2; getValue() must be non-null.
     */
    private void resetViewOrgContactInfo(BaseInfoViewHolder baseInfoViewHolder,String title, ArrayList<GTControlListItem> controlList){
        addTitle(title,baseInfoViewHolder);
        for(int i = 0 ; i < controlList.size(); i++){
            if(controlList.get(i).getValue().length() > 0 && controlList.get(i).getValueType() != 2){
                addContent(controlList.get(i).desc, controlList.get(i).getValue(),baseInfoViewHolder);
            }
        }
    }

    private void initFigureLayout(DynamicHolder holder, DynamicNews mDynamicNews) {
        // Types 61–64 and 66 use Util.initAvatarImage with final argument 2, types 30–32, 50 and
        // 51 with 1; content-like types show their image or hide the view when no path exists, and
        // type 71 uses the community default.
        if (mDynamicNews.getType() == 61 || mDynamicNews.getType() == 62 || mDynamicNews.getType() == 63 || mDynamicNews.getType() == 64 || mDynamicNews.getType() == 66) {
            Util.initAvatarImage(context, holder.flow_figure_img_iv, mDynamicNews.getTitle(), mDynamicNews.getImgPath(), 0, 2);
        } else if (mDynamicNews.getType() == 30 || mDynamicNews.getType() == 31 || mDynamicNews.getType() == 32 || mDynamicNews.getType() == 51 || mDynamicNews.getType() == 50) {
            Util.initAvatarImage(context, holder.flow_figure_img_iv, mDynamicNews.getTitle(), mDynamicNews.getImgPath(), 0, 1);
        } else if (mDynamicNews.getType() == 11 || mDynamicNews.getType() == 10 || mDynamicNews.getType() == 12 || mDynamicNews.getType() == 22 || mDynamicNews.getType() == 20 || mDynamicNews.getType() == 21 || mDynamicNews.getType() == 41 || mDynamicNews.getType() == 40 || mDynamicNews.getType() == 72 || mDynamicNews.getType() == 73 || mDynamicNews.getType() == 74) {
            if (EUtil.isEmpty(mDynamicNews.getImgPath())) {
                holder.flow_figure_img_iv.setVisibility(View.GONE);
            } else {
                holder.flow_figure_img_iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mDynamicNews.getImgPath(), holder.flow_figure_img_iv, LoadImage.mDefaultImage);
            }
        } else if (mDynamicNews.getType() == 71) {
            ImageLoader.getInstance().displayImage(mDynamicNews.getImgPath(), holder.flow_figure_img_iv, LoadImage.community);
        }
        holder.flow_figure_name_tv.setText(Util.getFlowResource(context, mDynamicNews.getType(), mDynamicNews.getTitle()));

        holder.flow_figure_content_tv.setVisibility(View.VISIBLE);
        holder.flow_figure_content_tv1.setVisibility(View.VISIBLE);

        // Clear content is split on "&&&": text before the first marker goes to the upper line and
        // text after the last marker to the lower one. Example: "A&&&B&&&C" shows "A" and "C";
        // without a marker the whole text goes to the upper line.
        if (!EUtil.isEmpty(mDynamicNews.getClearContent()) && mDynamicNews.getClearContent().contains("&&&")) {
            String content1 = mDynamicNews.getClearContent().substring(0, mDynamicNews.getClearContent().indexOf("&&&"));
            String content2 = mDynamicNews.getClearContent().substring((mDynamicNews.getClearContent().lastIndexOf("&&&") + "&&&".length()));
            if (EUtil.isEmpty(content1)) {
                holder.flow_figure_content_tv1.setVisibility(View.GONE);
            } else {
                holder.flow_figure_content_tv1.setText(content1);
            }
            if (EUtil.isEmpty(content2)) {
                holder.flow_figure_content_tv.setVisibility(View.GONE);
            } else {
                holder.flow_figure_content_tv.setText(content2);
            }
        } else {
            holder.flow_figure_content_tv1.setText(mDynamicNews.getClearContent());
            holder.flow_figure_content_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Static and created with the looper of the thread that loads the class; used only to post the
     * landscape image load.
     */
    private static Handler handler = new Handler();
    /**
     * Screen width in pixels from the constructor; every picture size in this class is derived
     * from it.
     */
    private int mWidth;
    private int mHeight;
    private SmileyParser parser;
    /**
     * Builds a new ImageView on every getView call without reusing convertView; cells are square,
     * (mWidth − 36 dp)/3 on a side with 1 dp padding, and clicking opens the browser at that
     * picture.
     */
    private class GridViewAdapter extends BaseAdapter{
        ArrayList<DynamicPicturePath> dpps;

        private GridViewAdapter(ArrayList<DynamicPicturePath> dpps) {
            this.dpps = dpps;
        }

        @Override
        public int getCount() {
            return dpps.size();
        }

        @Override
        public Object getItem(int position) {
            return dpps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView view = new ImageView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams((mWidth-Utils.dipToPx(context, 36))/3,(mWidth-Utils.dipToPx(context, 36))/3);
            view.setLayoutParams(params);
            //设置缩放
            view.setPadding(Utils.dipToPx(context, 1),
                    Utils.dipToPx(context, 1),
                    Utils.dipToPx(context, 1),
                    Utils.dipToPx(context, 1));
            view.setCropToPadding(true);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Any exception from the loader is printed and the cell stays as an empty ImageView.
            try {
                ImageLoader.getInstance().displayImage(dpps.get(position).getSourcePath(), view, LoadImage.mDefaultImage);
            }catch (Exception e){
                e.printStackTrace();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageBrowserActivity.class);
                    intent.putExtra("DynamicPicturePaths", dpps);
                    intent.putExtra("index", position);
                    context.startActivity(intent);
                }
            });
            // Shares the darkening touch listener with the single-picture view.
            view.setOnTouchListener(onTouchListener);
            return view;
        }
    }
    /**
     * Time of the last accepted like click, shared by every like button on both plain posts and
     * reposts.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted like clicks.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Title bar 38 dp high with the demand background colour; the 10 left padding is in raw
     * pixels.
     */
    private void addTitle(String title,BaseInfoViewHolder baseInfoViewHolder) {
        TextView ContactInfoTv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Util.DensityUtil.dip2px(context, 38));
        ContactInfoTv.setLayoutParams(params);
        ContactInfoTv.setPadding(10, 0, 0, 0);
        ContactInfoTv.setBackgroundColor(ContextCompat.getColor(context, R.color.demand_main_bg));
        ContactInfoTv.setGravity(Gravity.CENTER_VERTICAL);
        ContactInfoTv.setText(title);
        baseInfoViewHolder.llCustomerFieldContainer.addView(ContactInfoTv);
    }
    /**
     * Shared by all picture views and casts the view to ImageView, so it may only be attached to
     * ImageViews; it returns false so the click listener still runs.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeLight((ImageView) v, -80);
                    break;
                case MotionEvent.ACTION_UP:
                    changeLight((ImageView) v, 0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    changeLight((ImageView) v, 0);
                    break;
            }
            return false;
        }
    };

    /**
     * Collects every field value that passes the phone format checks; each phone row's click opens
     * the dialog with the whole list, not just its own number.
     */
    private ArrayList<MobilePhone> mMobilePhoneList;
    /**
     * Adds a read-only labelled row; values passing the mobile or landline check are also recorded
     * as phone entries and become clickable.
     */
    private void addContent(String TextLabel, String TextHintLabel, BaseInfoViewHolder baseInfoViewHolder) {
        MyEditTextView contactContent = new MyEditTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contactContent.setLayoutParams(params);
        contactContent.setReadOnly(true);
        contactContent.setTextLabel(TextLabel);
        contactContent.setText(TextHintLabel);
        if (EUtil.isMobileNOFormat(TextHintLabel) || EUtil.isTelePhoneNOFormat(TextHintLabel)) {
            MobilePhone mobilePhone = new MobilePhone();
            mobilePhone.setName(TextLabel);
            mobilePhone.setMobile(TextHintLabel);
            mMobilePhoneList.add(mobilePhone);
            contactContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConnsCallAndSendSmsDialog((Activity) context, 1, mMobilePhoneList, null).show();
                }
            });

        }
        baseInfoViewHolder.llCustomerFieldContainer.addView(contactContent);
    }

    /**
     * Adds one tag directly to the bound header, so baseViewHolder must be non-null, then
     * refreshes the whole list, which rebinds the header through bindBaseInfo.
     */
    public void setSingleTag(CustomerEvaluate customerEvaluate){
        baseViewHolder.addNewEvaluationGv.addTagView(customerEvaluate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoubleTextViewTagLayout evaluationTag = (DoubleTextViewTagLayout) v;
                clickListener.evaluationTagClick(evaluationTag);
            }
        },null,true,true);
        this.notifyDataSetChanged();
    }

    /**
     * The like being added or removed, shared between the click handlers and addApprove's reply; a
     * newer click replaces it before an earlier reply arrives.
     */
    private DynamicApprove mDynamicApprove;

    /**
     *文件列表
     */
    private AccessoryListAdapter accessoryListAdapter;

    /**
     * Returns the request helper's result when a like is passed and false for null. The reply must
     * be a long id; it is stored on mDynamicApprove and appended to the post at mIndex, or to its
     * original for type 98.
     */
    private boolean addApprove(DynamicApprove dynamicApprove) {
        if (dynamicApprove != null) {
            return HomeReqUtil.addDynamicApporve(context, new IBindData() {
                @Override
                public void bindData(int tag, Object object) {
                    mDynamicApprove.setId((long) object);
                    if (dynamicNewses.get(mIndex).getType() != 98) {
                        if (dynamicNewses.get(mIndex).getApproves() == null) {
                            dynamicNewses.get(mIndex).approves = new ArrayList<>();
                        }
                        dynamicNewses.get(mIndex).getApproves().add(mDynamicApprove);
                    } else {
                        if (dynamicNewses.get(mIndex).targetDynamicNews != null) {
                            if (dynamicNewses.get(mIndex).targetDynamicNews.getApproves() == null) {
                                dynamicNewses.get(mIndex).targetDynamicNews.approves = new ArrayList<>();
                            }
                            dynamicNewses.get(mIndex).targetDynamicNews.getApproves().add(mDynamicApprove);
                        }
                    }
                    notifyDataSetChanged();
                }
            }, dynamicApprove, null);
        }
        return false;
    }
    /**
     * Last attachment task id seen; it persists across header binds and stops the same id from
     * being requested again.
     */
    private String mTaskId = "";
    /**
     * Position of the post whose like is in flight, written by the like click handlers and read in
     * addApprove's reply.
     */
    public int mIndex;
    @Override
    public void bindData(int tag, Object object) {
        if(object != null){
            AttachMent attachMent = (AttachMent) object;
            if(fileList == null){
                fileList = new ArrayList<>();
            } else {
                fileList.clear();
            }
            ArrayList<AttachMent.PageBean> pageList = attachMent.getPage();
            for(AttachMent.PageBean page : pageList){
                JTFile jtFile = AttachMent.PageBean.converToJtFile(page);
                fileList.add(jtFile);
            }
            updateAccessoryList();
        }
    }

    /**
     * Feeds the new files to the attachment adapter; the edit row is hidden in both branches and
     * the edit text is hidden as well when there are no files. baseViewHolder must be non-null.
     */
    private void updateAccessoryList(){
        accessoryListAdapter.setDataList(fileList);
        if(fileList == null || fileList.size() == 0){
            baseViewHolder.text_edit_accessory_LL.setVisibility(View.GONE);
            baseViewHolder.text_edit_accessory_LL.setVisibility(View.GONE);
            baseViewHolder.text_edit_accessory.setVisibility(View.GONE);
        } else {
            baseViewHolder.text_edit_accessory_LL.setVisibility(View.GONE);
        }
        accessoryListAdapter.notifyDataSetChanged();
    }
    /**
     * Created on the first reply and cleared and reused afterwards, so the attachment adapter
     * keeps the same list instance.
     */
    private List<JTFile> fileList;

    /**
     * Looks up every feed view once in the constructor, including the _zf views used only by
     * reposts.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        View converView;
        View viewInterval;
        public ImageView flow_user_img_iv;
        TextView flow_user_name_tv;
        ImageView more_icon;
        public TextView flow_source_power_tv;
        public TextView timeTv;
        TextView addressTv;
        TextView administrator_tv;
        public TextView contentTv;
        TextView contentTitle;
        TextView communityDearContentTv;
        CircleImageView communityHeadIv;
        LinearLayout contentTitileLayout;
        TextView contentTvAffair;
        FlowLayout contentTv_fl;
        TextView moreTv;
        FrameLayout flowIv_layout;
        ImageView flowIv;
        ImageView permisson_iv;
        ImageView water_icon;
        NoScrollGridView flowGv;
        LinearLayout atperson_ll;
        FlowLayout atpersonFF;
        LinearLayout link_ll;//相关内容布局
        TextView linkTv;
        LinearLayout topic_ll;
        TextView topicTv;
        View midLine;
        public LinearLayout home_flow_published_common_ll;
        TextView yes_num_tv;
        TextView share_num_tv;
        TextView comment_num_tv;
        TextView yesTv;
        LinearLayout yes_ll;
        FlowLayout yesPersonFL;
        NoScrollListView commentLv;
        TextView commentTv;
        LinearLayout home_frg_flow_comment_LL;
        CircleImageView iv_avatar;
        LinearLayout home_flow_figure_ll;
        LinearLayout home_flow_figure_content_ll;
        LinearLayout home_flow_share_common;
        LinearLayout home_flow_published_content_ll;

        public TextView flow_figure_name_tv;
        public TextView flow_figure_content_tv;
        public TextView flow_figure_content_tv1;
        public TextView flow_published_common_title_tv;
        public TextView flow_published_content_tv;
        public ImageView flow_published_img_iv;
        public ImageView flow_figure_img_iv;
        RelativeLayout layout_dynamic_new;
        ImageView new_flow_user_img_iv;
        //新增的转发动态
        RelativeLayout home_flow_item_head_LL_zf;
        RelativeLayout home_flow_item_head_LL;
        CircleImageView flow_user_img_iv_zf;
        TextView flow_user_name_tv_zf;
        TextView flow_source_power_tv_zf;
        TextView timeTv_zf;
        ImageView more_icon_zf;
        FlowLayout contentTv_fl_zf;
        TextView contentTv_zf;
        TextView moreTv_zf;

        LinearLayout dynamic_orgin_layout;//动态原始布局
        View home_flow_figure_ll_line1;//分享动态线一
        View home_flow_figure_ll_line2;//分享动态线二
        LinearLayout all_asso_layout;//关联的知识、人、组织列表

        /**
         * The root view is stored as converView so whole-row clicks can be attached to it.
         */
        DynamicHolder(View convertView) {
            super(convertView);
            converView = convertView;
            viewInterval = convertView.findViewById(R.id.view_interval);
            flow_user_img_iv = (ImageView) convertView.findViewById(R.id.flow_user_img_iv);
            flow_user_name_tv = (TextView) convertView.findViewById(R.id.flow_user_name_tv);
            more_icon = (ImageView) convertView.findViewById(R.id.more_icon);
            flow_source_power_tv = (TextView) convertView.findViewById(R.id.flow_source_power_tv);
            timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            administrator_tv = (TextView) convertView.findViewById(R.id.administrator_tv);
            contentTv = (TextView) convertView.findViewById(R.id.contentTv);
            contentTitle = (TextView) convertView.findViewById(R.id.dysnic_title);
            communityDearContentTv = (TextView) convertView.findViewById(R.id.dysnic_dearcontent);
            communityHeadIv = (CircleImageView) convertView.findViewById(R.id.flow_community_img_iv);
            contentTitileLayout = (LinearLayout) convertView.findViewById(R.id.dysnic_title_layout);
            contentTvAffair = (TextView) convertView.findViewById(R.id.contentTvAffair);
            contentTv_fl = (FlowLayout) convertView.findViewById(R.id.contentTv_fl);
            moreTv = (TextView) convertView.findViewById(R.id.moreTv);
            flowIv_layout = (FrameLayout) convertView.findViewById(R.id.flowIv_layout);
            flowIv = (ImageView) convertView.findViewById(R.id.flowIv);
            permisson_iv = (ImageView) convertView.findViewById(R.id.permisson_iv);
            water_icon = (ImageView) convertView.findViewById(R.id.water_icon);
            flowGv = (NoScrollGridView) convertView.findViewById(R.id.flowGv);
            atperson_ll = (LinearLayout) convertView.findViewById(R.id.atperson_ll);
            atpersonFF = (FlowLayout) convertView.findViewById(R.id.atpersonFF);
            link_ll = (LinearLayout) convertView.findViewById(R.id.link_ll);
            linkTv = (TextView) convertView.findViewById(R.id.linkTv);
            topic_ll = (LinearLayout) convertView.findViewById(R.id.topic_ll);
            topicTv = (TextView) convertView.findViewById(R.id.topicTv);
            midLine = convertView.findViewById(R.id.mid_line);
            home_flow_published_common_ll = (LinearLayout) convertView.findViewById(R.id.home_flow_published_common_ll);
            yes_num_tv = (TextView) convertView.findViewById(R.id.yes_num_tv);
            share_num_tv = (TextView) convertView.findViewById(R.id.share_num_tv);
            comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
            yesTv = (TextView) convertView.findViewById(R.id.yesTv);
            yes_ll = (LinearLayout) convertView.findViewById(R.id.yes_ll);
            yesPersonFL = (FlowLayout) convertView.findViewById(R.id.yesPersonFL);
            commentLv = (NoScrollListView) convertView.findViewById(R.id.commentLv);
            commentTv = (TextView) convertView.findViewById(R.id.commentTv);
            home_frg_flow_comment_LL = (LinearLayout) convertView.findViewById(R.id.home_frg_flow_comment_LL);
            iv_avatar = (CircleImageView) convertView.findViewById(R.id.new_flow_user_img_iv);
            home_flow_figure_ll = (LinearLayout) convertView.findViewById(R.id.home_flow_figure_ll);
            home_flow_figure_content_ll = (LinearLayout) convertView.findViewById(R.id.home_flow_figure_content_ll);
            home_flow_share_common = (LinearLayout) convertView.findViewById(R.id.home_flow_share_common);
            home_flow_published_content_ll = (LinearLayout) convertView.findViewById(R.id.home_flow_published_content_ll);

            flow_figure_name_tv = (TextView) convertView.findViewById(R.id.flow_figure_name_tv);
            flow_figure_content_tv = (TextView) convertView.findViewById(R.id.flow_figure_content_tv);
            flow_figure_content_tv1 = (TextView) convertView.findViewById(R.id.flow_figure_content_tv1);
            flow_published_common_title_tv = (TextView) convertView.findViewById(R.id.flow_published_common_title_tv);
            flow_published_content_tv = (TextView) convertView.findViewById(R.id.flow_published_content_tv);
            flow_published_img_iv = (ImageView) convertView.findViewById(R.id.flow_published_img_iv);
            flow_figure_img_iv = (ImageView) convertView.findViewById(R.id.flow_figure_img_iv);
            layout_dynamic_new = (RelativeLayout) convertView.findViewById(R.id.layout_dynamic_new);
            new_flow_user_img_iv = (ImageView) convertView.findViewById(R.id.new_flow_user_img_iv);

            //填充转发动态
            home_flow_item_head_LL_zf = (RelativeLayout) convertView.findViewById(R.id.home_flow_item_head_LL_zf);
            home_flow_item_head_LL = (RelativeLayout) convertView.findViewById(R.id.home_flow_item_head_LL);

            flow_user_img_iv_zf = (CircleImageView) convertView.findViewById(R.id.flow_user_img_iv_zf);
            flow_user_name_tv_zf = (TextView) convertView.findViewById(R.id.flow_user_name_tv_zf);
            flow_source_power_tv_zf = (TextView) convertView.findViewById(R.id.flow_source_power_tv_zf);
            timeTv_zf = (TextView) convertView.findViewById(R.id.timeTv_zf);
            more_icon_zf = (ImageView) convertView.findViewById(R.id.more_icon_zf);
            contentTv_fl_zf = (FlowLayout) convertView.findViewById(R.id.contentTv_fl_zf);
            contentTv_zf = (TextView) convertView.findViewById(R.id.contentTv_zf);
            moreTv_zf = (TextView) convertView.findViewById(R.id.moreTv_zf);
            dynamic_orgin_layout = (LinearLayout) convertView.findViewById(R.id.dynamic_orgin_layout);
            home_flow_figure_ll_line1 = convertView.findViewById(R.id.home_flow_figure_ll_line1);
            home_flow_figure_ll_line2 = convertView.findViewById(R.id.home_flow_figure_ll_line2);
            all_asso_layout = (LinearLayout) convertView.findViewById(R.id.all_asso_layout);
        }
    }

    class BaseInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gin_tong_account_number)
        TextView ginTongAccountNumber;
        @BindView(R.id.ll_web_view_describe_container)
        LinearLayout llWebViewDescribeContainer;
        @BindView(R.id.web_view_describe)
        WebView webViewDescribe;
        @BindView(R.id.tag_edit_TV)
        TextView tagEditTV;
        @BindView(R.id.text_edit_accessory)
        TextView text_edit_accessory;
        @BindView(R.id.iv_demand_empty)
        ImageView ivDemandEmpty;
        @BindView(R.id.tv_demand_edit)
        TextView tvDemandEdit;
        @BindView(R.id.ll_all_demand_container)
        LinearLayout llAllDemandContainer;
        @BindView(R.id.list_accessory)
        ListView list_accessory;
        @BindView(R.id.text_edit_accessory_LL)
        LinearLayout text_edit_accessory_LL;
        @BindView(R.id.layout_item_accessory_box)
        LinearLayout layout_item_accessory_box;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_full_name)
        TextView tvCompanyFullName;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_industry)
        TextView tvIndustry;
        @BindView(R.id.tv_whether_listed)
        TextView tvWhetherListed;
        @BindView(R.id.tv_stock_code)
        TextView tvStockCode;
        @BindView(R.id.ll_stock_code)
        LinearLayout llStockCode;
        @BindView(R.id.add_new_evaluation_gv)
        KnoTagGroupView addNewEvaluationGv;
        @BindView(R.id.add_evaluation_Tv)
        TextView addEvaluationTv;
        @BindView(R.id.rl_announcement)
        RelativeLayout rlAnnouncement;
        @BindView(R.id.web_view_announcement)
        WebView webViewAnnouncement;
        @BindView(R.id.rl_comment)
        RelativeLayout rlComment;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.ll_dynamic_header)
        LinearLayout llDynamicHeader;
        @BindView(R.id.tv_check_comment_person)
        TextView tvCheckCommentPerson;
        @BindView(R.id.tv_release_dynamic)
        TextView tvReleaseDynamic;
        @BindView(R.id.ll_release_dynamic)
        LinearLayout llReleaseDynamic;
        @BindView(R.id.ll_customer_field_container)
        LinearLayout llCustomerFieldContainer;
        @BindView(R.id.rl_my_qr_code)
        RelativeLayout rlMyQrCode;
        @BindView(R.id.announcement_web_view_container)
        LinearLayout announcementWebViewContainer;

        BaseInfoViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so every field is ready before bindBaseInfo runs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 事件内部点击接口
     */
    public interface ClickListener{
        /**
         * Receives the tapped tag view; used both by bindBaseInfo's tag list and by setSingleTag.
         */
        void evaluationTagClick(DoubleTextViewTagLayout evaluationTag);
        void evaluationEdit();
        void commentsClick();
        void releaseDynamic();
        /**
         * Receives isEvaluated as stored by setTag.
         */
        void addEvaluationClick(boolean isEvaluated);
        void announcementClick();
        void firstAnnouncementClick(CustomerOrganizationParams.Announcement announcement);
        void demandEditClick();
        void checkEvaluationPerson();
        void qrCodeClick();
        /**
         * Called with the full demand list, the tapped demand and the tapped edit icon.
         */
        void demandEdClick(Object demandlist,Object demand,View view);
        void demandClick(Object demand);
        /**
         * Receives the holder's position at tap time, so it includes the header offset of one.
         */
        void dynamicMoreOperation(int position,DynamicNews dynamicNews);
        /**
         * Reached for plain posts of scope 0 and for every repost, with the converted JTFile and
         * the post.
         */
        void doShare(JTFile jtFile,DynamicNews dynamicNews);
    }
}

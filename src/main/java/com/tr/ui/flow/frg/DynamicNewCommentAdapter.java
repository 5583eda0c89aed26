/*
 * Binds a list of DynamicComment rows for FlowDetailsActivity. Each row shows the author name
 * (plus the target name for replies), the comment text, a formatted time and an avatar loaded
 * through ImageLoader. Tapping a row opens an EditOrDeletePopupWindow with copy plus either delete
 * (own comment) or reply (another user's comment). Both of those paths write state back into
 * fields of FlowDetailsActivity. Callers must call setData before the list is shown, because
 * getCount reports the stored len rather than the list size.
 */
package com.tr.ui.flow.frg;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.obj.DynamicComment;
import com.tr.model.obj.DynamicNews;
import com.tr.navigate.ENavigate;
import com.tr.ui.flow.FlowDetailsActivity;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.EditOrDeletePopupWindow;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.KeelLog;
import com.utils.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DynamicNewCommentAdapter extends BaseAdapter implements IBindData {

	/**
	 * Read on every getView call; when false, rows are bound without a click listener, so no copy,
	 * delete or reply popup is offered.
	 */
	public boolean clickAble = true;

	private Context mContext;
	private List<DynamicComment> mListComment;
	/**
	 * Row count reported by getCount, kept apart from mListComment.size(); it must not exceed that
	 * size or getView and getItem throw IndexOutOfBoundsException.
	 */
	private int len;

    private DynamicNews mDynamicNews;

    private FlowDetailsActivity flowDetailsActivity;

    /**
     * Built once in initPopUpWindow; its reply and delete views are shared by every row.
     */
    private PopupWindow window;
    private TextView deleteTv,replyTv;
    private int measuredWidth;
    private int measuredHeigh; //popwindow的宽高
    private int linmitHeight;
    /**
     * Position and comment chosen in the row popup's delete path, read later by the deleteTv
     * listener.
     */
    private int del_index;
    private DynamicComment del_comment;

	/**
	 * initPopUpWindow casts context to Activity and reads its action bar height, so context must
	 * be an Activity that has an action bar.
	 */
	public DynamicNewCommentAdapter(Context context, FlowDetailsActivity flowDetailsActivity) {
		mContext = context;
		mListComment = new ArrayList<DynamicComment>();
		this.flowDetailsActivity=flowDetailsActivity;
        initPopUpWindow();
    }

	/**
	 * Stores the caller's list reference without copying, so removals made in getView also change
	 * the caller's list. dynamicNews is handed to FlowDetailsActivity when a reply starts.
	 */
	public void setData(List<DynamicComment> _list,DynamicNews dynamicNews,int len) {
		mListComment = _list;
        this.mDynamicNews = dynamicNews;
		this.len = len;
	}

	/**
	 * Changes only the reported row count; the list view still needs notifyDataSetChanged to
	 * redraw.
	 */
	public void setLen(int len) {
		this.len = len;
	}
	
	@Override
	public int getCount() {
		return len;
	}

	@Override
	public Object getItem(int i) {
		return mListComment.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		ItemHolder holder;

        // View-holder reuse: child views are looked up once per inflated row and cached in the
        // view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_listcomment_new_item, null);
            holder = new ItemHolder();

            holder.mTxtContent = (TextView) convertView.findViewById(R.id.HFLLICommentContent);
            holder.HFLLICommentName = (TextView) convertView.findViewById(R.id.HFLLICommentName);
            holder.HFLLIComment_user_img_iv = (CircleImageView) convertView.findViewById(R.id.HFLLIComment_user_img_iv);
            holder.HFLLIComment_timeTv=(TextView)convertView.findViewById(R.id.HFLLIComment_timeTv) ;
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final DynamicComment comment = mListComment.get(position);


        String USERNAME = comment.getUserName();
        String TARGETUSERNAME = comment.getTargetUserName();
        String CONTENT = comment.getComment();

        String REPLY_TEXT = " 回复 ";
        String SEPARATOR = ": ";

        SpannableString spanusername = new SpannableString(USERNAME);
        SpannableString spanreplyText = new SpannableString(REPLY_TEXT);
        SpannableString spancontent = new SpannableString(CONTENT);
        SpannableString spanSeparator = new SpannableString(SEPARATOR);

        spanusername.setSpan(new ForegroundColorSpan(0xFF000000), 0, USERNAME.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spancontent.setSpan(new ForegroundColorSpan(0xFF3E3E3E), 0, CONTENT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanreplyText.setSpan(new ForegroundColorSpan(0xFF000000), 0, REPLY_TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSeparator.setSpan(new ForegroundColorSpan(0xFF569EE2), 0, SEPARATOR.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Cleared first because the view may be recycled. The author name is appended, then " 回复 "
        // and the target name when one exists, so author A replying to B reads "A 回复 B".
        holder.HFLLICommentName.setText("");
        holder.HFLLICommentName.append(spanusername);
        if(!TextUtils.isEmpty(TARGETUSERNAME)) {
            SpannableString spantargetUserName = new SpannableString(TARGETUSERNAME);

            spantargetUserName.setSpan(new ForegroundColorSpan(0xFF000000), 0, TARGETUSERNAME.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.HFLLICommentName.append(spanreplyText);
            holder.HFLLICommentName.append(spantargetUserName);
        }
        holder.mTxtContent.setText(CONTENT);

        // ctime holds epoch milliseconds as a string, formatted as yyyy-MM-dd HH:mm before
        // TimeUtil.TimeFormat; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        String ctime = comment.getCtime();
        if(!TextUtils.isEmpty(ctime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = df.format(new Date(Long.parseLong(comment.getCtime())));
            holder.HFLLIComment_timeTv.setText(TimeUtil.TimeFormat(date));
        } else {
            holder.HFLLIComment_timeTv.setText("");
        }



        // An empty picPath falls back to App.getUserAvatar(). A value not starting with "http" is
        // treated as relative and prefixed, so "u/1.png" becomes FILE_URL_WEB_AVATAR + "u/1.png".
        String avatarUrl="";
        if(EUtil.isEmpty(comment.getPicPath())){
            avatarUrl=App.getUserAvatar();
        }else{
            avatarUrl=comment.getPicPath();
        }
        if(!avatarUrl.startsWith("http")) {
            avatarUrl=EAPIConsts.FILE_URL_WEB_AVATAR+avatarUrl;
        }
        ImageLoader.getInstance().displayImage(avatarUrl, holder.HFLLIComment_user_img_iv, LoadImage.mDefaultHead);

        if(clickAble){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditOrDeletePopupWindow pupwindow = new EditOrDeletePopupWindow(flowDetailsActivity);
                    // The numeric userId is turned into a string and compared with
                    // App.getUserID(). The second button reads 删除 for the viewer's own comment and
                    // 回复 otherwise.
                    if((comment.getUserId()+"").equals(App.getUserID())){
                        pupwindow.setBTText("复制","删除");
                    }else {
                        pupwindow.setBTText("复制","回复");
                    }

                    pupwindow.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {
                        @Override
                        public void edit(String flag) {//复制
                            // Puts the comment text on the system clipboard and confirms with a
                            // short toast.
                            ClipboardManager copy=(ClipboardManager) flowDetailsActivity.getSystemService(flowDetailsActivity.CLIPBOARD_SERVICE);
                            //将内容存入ClipboardManager的内部类ClipData的实例
                            copy.setText(comment.getComment());
                            Toast.makeText(flowDetailsActivity, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void delete(String flag) {
                            // delete() serves both labels, so ownership is checked again. Owners
                            // have the row removed from the local list before
                            // FlowDetailsActivity.delComment runs. Other users get the input bar
                            // shown and focused, with the reply target recorded in flag,
                            // mIndexComment and dynamicNews.
                            if((comment.getUserId()+"").equals(App.getUserID())){//是发布者
                                del_index = position;
                                del_comment = comment;
                                mListComment.remove(del_index);
                                flowDetailsActivity.delComment(del_comment); // 删除评论
                            }else {//是回复者
                                flowDetailsActivity.mHomeInputLL.setVisibility(View.VISIBLE);
                                flowDetailsActivity.mHomeFrgCommentEt.setHint("回复 "+comment.getUserName()+":");
                                flowDetailsActivity.editTextCaptureFocus();
                                flowDetailsActivity.flag = "comment";
                                flowDetailsActivity.mIndexComment =position;
                                flowDetailsActivity.dynamicNews = mDynamicNews;
                            }
                        }

                        @Override
                        public void copy() {

                        }

                        @Override
                        public void collect() {

                        }
                    });
                    // Shown centred over the activity's commentsRecycleview.
                    pupwindow.showAtLocation(flowDetailsActivity.commentsRecycleview,Gravity.CENTER,0,0);
                }
            });
        }

        // Avatar taps open a person's relation home when getVirtual() is 0, and an organization
        // home page for any other value.
        holder.HFLLIComment_user_img_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeelLog.e("评论的类型："+comment.getVirtual());
                if(comment.getVirtual() == 0) {
                    ENavigate.startRelationHomeActivity(flowDetailsActivity, comment.getUserId() + "", true,1);
                } else {
                    ENavigate.startOrganizationHomePageActivity(mContext, comment.getUserId(), comment.getUserName(), 0);
                }
            }
        });

        // replyTv belongs to the shared popup, so each getView call replaces this listener with
        // one for the row just bound.
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopwindow();
                flowDetailsActivity.mHomeInputLL.setVisibility(View.VISIBLE);
                flowDetailsActivity.mHomeFrgCommentEt.setHint("回复 "+comment.getUserName()+":");
                flowDetailsActivity.editTextCaptureFocus();
                flowDetailsActivity.flag = "comment";
                flowDetailsActivity.mIndexComment =position;
                flowDetailsActivity.dynamicNews = mDynamicNews;
            }
        });

        // Uses del_index and del_comment, which are set only in the row popup's delete path above.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopwindow();
                mListComment.remove(del_index);
                flowDetailsActivity.delComment(del_comment); // 删除评论
            }
        });

        return convertView;
    }


	@Override
	public void bindData(int tag, Object object) {

	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class ItemHolder {
		public TextView mTxtContent;
		public TextView HFLLICommentName;
		public CircleImageView HFLLIComment_user_img_iv;
		public TextView  HFLLIComment_timeTv;
	}

	/**
	 * Returns the live list, including rows removed by delete actions.
	 */
	public List<DynamicComment> getmListComment() {
		return mListComment;
	}

    /**
     * Inflates the shared popup, relabels its save view as 回复, and measures it unconstrained to
     * record its width and height. linmitHeight is the status bar height (top of the visible
     * display frame) plus the action bar height.
     */
    private void initPopUpWindow(){
        View inflateDeleteView =  View.inflate(mContext, R.layout.layout_sociality_delete, null);
        window = new PopupWindow(inflateDeleteView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);//点击窗口外面是否关闭popwindow

        deleteTv = (TextView) inflateDeleteView.findViewById(R.id.delete);
        replyTv = (TextView) inflateDeleteView.findViewById(R.id.save);
        replyTv.setText("回复");
        inflateDeleteView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        measuredWidth = inflateDeleteView.getMeasuredWidth();
        measuredHeigh =inflateDeleteView.getMeasuredHeight();

        Rect frame = new Rect();
        Activity mActivity = (Activity) mContext;
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;//statusBarHeight状态栏的高度
        int actionBarHeight = mActivity.getActionBar().getHeight();//标题栏的高度
        linmitHeight = statusBarHeight+actionBarHeight;
    }

    /**
     * Dismisses only when the popup exists and is showing, so repeated calls do nothing.
     */
    private void dismissPopwindow(){
        if (window!=null && window.isShowing()) {
            window.dismiss();
        }
    }
}

/*
 * Binds a list of video comments into list rows and turns a tap on a row into a copy-or-delete
 * popup. getView reuses rows through an ItemHolder kept as the view tag, then setData fills in the
 * text, the avatar, the time and the avatar tap. The list is held by reference and can be swapped
 * with setResultsBeanList. Deleting is not done here; it is passed to the registered
 * onDelectCallBack with the row position and the comment id. The adapter's context must be a
 * VideoDetailActivity, because the popup is anchored to that activity's comment_lv.
 */
package com.tr.ui.video.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.video.VideoDetailActivity;
import com.tr.ui.video.bean.VideoDisscussResponse;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.EditOrDeletePopupWindow;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoDisscussAdapter extends BaseAdapter {
    ArrayList<VideoDisscussResponse.ResultsBean> resultsBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int del_index;//删除 位置

    private onDelectCallBack onDeleteCallBack;

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it appear once
     * the adapter is told the data changed.
     */
    public VideoDisscussAdapter(Context context, ArrayList<VideoDisscussResponse.ResultsBean> resultsBeanList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resultsBeanList = resultsBeanList;
    }

    @Override
    public int getCount() {
        return resultsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids do not stay with a comment when rows are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final VideoDisscussResponse.ResultsBean resultsBean = resultsBeanList.get(position);
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only once for each inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_listcomment_new_item, null);
            holder = new ItemHolder();
            holder.mTxtContent = (TextView) convertView.findViewById(R.id.HFLLICommentContent);
            holder.HFLLICommentName = (TextView) convertView.findViewById(R.id.HFLLICommentName);
            holder.HFLLIComment_user_img_iv = (CircleImageView) convertView.findViewById(R.id.HFLLIComment_user_img_iv);
            holder.HFLLIComment_timeTv = (TextView) convertView.findViewById(R.id.HFLLIComment_timeTv);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        setData(resultsBean,holder);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditOrDeletePopupWindow pupwindow = new EditOrDeletePopupWindow(context);
                // The comment author's numeric id is turned into a string before it is compared
                // with the logged-in user id, so id 42 becomes "42". Only a match offers two
                // buttons; other viewers get the popup with the delete button hidden.
                if (("" + resultsBean.getUser().getId()).equals(App.getUserID())) {
                    pupwindow.setBTText("复制", "删除");
                } else {
                    pupwindow.hideDeleteButton("复制");
                }
                pupwindow.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {
                    @Override
                    public void copy() {

                    }

                    @Override
                    public void edit(String aString) {
                        // The copy to the clipboard happens in the edit callback, while the copy
                        // callback is left empty.
                        ClipboardManager copy = (ClipboardManager)
                                context.getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setText(resultsBean.getContent());
                        Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void delete(String aString) {
                        // Position and id are the ones captured when this row was bound. Nothing
                        // is removed here, so the list and the row stay until the callback's owner
                        // updates them and notifies the adapter.
                        del_index = position;
                        if (onDeleteCallBack!=null){
                            onDeleteCallBack.onDeleteCallBack(position,resultsBean.getId());
                        }
                    }

                    @Override
                    public void collect() {

                    }
                });
                // Any context other than a VideoDetailActivity makes this cast throw
                // ClassCastException. The popup is then centred over the activity's comment list.
                VideoDetailActivity videoDetailActivity = (VideoDetailActivity) context;
                pupwindow.showAtLocation(videoDetailActivity.comment_lv, Gravity.CENTER, 0, 0);
            }
        });
        return convertView;
    }

    private void setData(final VideoDisscussResponse.ResultsBean resultsBean, ItemHolder holder) {
        holder.mTxtContent.setText(resultsBean.getContent());
        holder.HFLLICommentName.setText(resultsBean.getUser().getName());
        String avatar = resultsBean.getUser().getPicPath();
        if (!avatar.startsWith("http")){
            avatar = EAPIConsts.FILE_URL_WEB_AVATAR + avatar;
        }
        // The options object given to the image loader is chosen by the current app user's
        // isOrganUser flag, not by anything about the comment author.
        if (App.getApp().isOrganUser) {
            ImageLoader.getInstance().displayImage(avatar, holder.HFLLIComment_user_img_iv,
                    LoadImage.mOrganizationDefaultHead);
        } else {
            ImageLoader.getInstance().displayImage(avatar, holder.HFLLIComment_user_img_iv,
                    LoadImage.mHyDefaultHead);

        }
            long createTime = resultsBean.getCreateTime();
            // A create time of 0 counts as missing and clears the label, which matters because a
            // recycled row may still hold an older time. Otherwise the epoch milliseconds are
            // formatted as "yyyy-MM-dd HH:mm" in the device time zone, and that string goes
            // through TimeUtil.TimeFormat.
            if (createTime != 0L){
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date =  df.format(new Date(createTime));
                holder.HFLLIComment_timeTv.setText(TimeUtil.TimeFormat(date));
            } else {
                holder.HFLLIComment_timeTv.setText("");
            }
        holder.HFLLIComment_user_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Virtual users open nothing. Others open the relation home page using the
                // comment's userId field, not the nested user id that the ownership check in
                // getView uses.
                if(!resultsBean.getUser().isVirtual()){
                    ENavigate.startRelationHomeActivity(context, resultsBean.getUserId() + "", true, 1);

                }
            }
        });
    }

    private class ItemHolder {
        public TextView mTxtContent;
        public TextView HFLLICommentName;
        public CircleImageView HFLLIComment_user_img_iv;
        public TextView HFLLIComment_timeTv;
    }

    public ArrayList<VideoDisscussResponse.ResultsBean> getResultsBeanList() {
        return resultsBeanList;
    }

    /**
     * Only the reference is swapped, so the caller must call notifyDataSetChanged before the list
     * redraws with the new data.
     */
    public void setResultsBeanList(ArrayList<VideoDisscussResponse.ResultsBean> resultsBeanList) {
        this.resultsBeanList = resultsBeanList;
    }

    public interface onDelectCallBack{
        void onDeleteCallBack(int position,long id);
    }

    public onDelectCallBack getOnDeleteCallBack() {
        return onDeleteCallBack;
    }

    public void setOnDeleteCallBack(onDelectCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }
}

/*
 * Feeds a ListView of questions and answers, turning each InterlocutionBean into one row of
 * item_interlocution_list. A bean with id -1 is drawn as a filter header with three tabs whose
 * clicks go to HeaderListener. Every other bean is drawn either as an answered question, built
 * from its topAnswer, or as a question awaiting an answer. Answers are text or voice: for voice
 * the row first checks a cached file, then the download task recorded in VoiceFileDBManager, whose
 * status it asks DownloadManager for on a background task. Clicks on the more icon, the voice
 * bubble and the praise count go to OnAdapterViewClick, and setForOrganization must be called
 * before setDataList for the header row to be inserted.
 */
package com.tr.ui.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.db.VoiceFileDBManager;
import com.tr.model.upgrade.bean.response.InterlocutionBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.EUtil;
import com.utils.common.Util;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.log.KeelLog;
import com.utils.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class InterlocutionAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve colors and drawables, and start the home page screens.
     */
    Activity context;
    private ArrayList<InterlocutionBean> dataList;
    private OnAdapterViewClick onViewClick;
    private HeaderListener headerListener;
    private boolean forOrganization;
    /**
     * Default 0 keeps the more icon hidden on every row until setDataStatus gives another value.
     */
    private int statues = 0;

    /**
     * Maps a voice file URL to the id of its DownloadManager task; a negative id means there is no
     * task.
     */
    private VoiceFileDBManager voiceFileManager;
    private Cursor cursor;
    private DownloadManager downloadManager;

    /**
     * This constructor leaves dataList null, which getCount reports as 0 rows until setDataList is
     * called.
     */
    public InterlocutionAdapter(Activity context, VoiceFileDBManager voiceFileManager, Cursor cursor, DownloadManager downloadManager) {
        this.context = context;
        this.voiceFileManager = voiceFileManager;
        this.cursor = cursor;
        this.downloadManager = downloadManager;
    }

    /**
     * This constructor keeps the list as given: no header row is inserted, even if forOrganization
     * is set later.
     */
    public InterlocutionAdapter(Activity context, ArrayList<InterlocutionBean> dataList, VoiceFileDBManager voiceFileManager, Cursor cursor, DownloadManager downloadManager) {
        this.context = context;
        this.dataList = dataList;
        this.voiceFileManager = voiceFileManager;
        this.cursor = cursor;
        this.downloadManager = downloadManager;
    }

    public void setViewOnClick(OnAdapterViewClick viewClick) {
        this.onViewClick = viewClick;
    }

    public void setForOrganization(boolean forOrganization) {
        this.forOrganization = forOrganization;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * The list is used by reference, not copied, so the header edits below change the caller's
     * list too. Any bean with id -1 is removed first and one new one is inserted at index 0.
     * Example: calling this twice with the same list still leaves exactly one header. A null list
     * becomes an empty one, so an organization list with no data still shows the header.
     */
    public void setDataList(ArrayList<InterlocutionBean> dataList) {
        this.dataList = dataList;
        if (this.dataList == null) this.dataList = new ArrayList<>();
        if (forOrganization) {
            Iterator<InterlocutionBean> iterator = this.dataList.iterator();
            while (iterator.hasNext()) {
                InterlocutionBean item = iterator.next();
                if (item.id == -1) {
                    iterator.remove();
                }
            }
            InterlocutionBean header = new InterlocutionBean();
            header.id = -1;
            this.dataList.add(0, header);
        }
    }

    /**
     * Only changes what the next getView draws; callers must refresh the list themselves to see
     * the change.
     */
    public void setDataStatus(int statues) {
        this.statues = statues;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public InterlocutionBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so the view lookups in the binder
        // run only once per inflated row. Every view state set below must therefore be set again
        // on each call, or the previous bean's state would show through.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interlocution_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final InterlocutionBean data = dataList.get(position);

        // The header and the question layout share one row layout, and only one of the two is
        // visible.
        if (data.id == -1) {
            holder.header.setVisibility(View.VISIBLE);
            holder.qaContainer.setVisibility(View.GONE);
            // 全部
            final ViewHolder holder1 = holder;
            holder.tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerListener.clickAll();
                    holder1.tvAll.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                    holder1.tvUnAnswer.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                    holder1.tvMyAnswer.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                }
            });
            // 我的回答
            holder.tvMyAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerListener.clickMyAnswer();
                    holder1.tvAll.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                    holder1.tvUnAnswer.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                    holder1.tvMyAnswer.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                }
            });
            // 待回答
            holder.tvUnAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerListener.clickUnAnswer();
                    holder1.tvAll.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                    holder1.tvUnAnswer.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                    holder1.tvMyAnswer.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                }
            });
        } else {
            holder.header.setVisibility(View.GONE);
            holder.qaContainer.setVisibility(View.VISIBLE);
            // Reset here because the pending branch below may have hidden this label on a recycled
            // row.
            holder.content_read_num_tv.setVisibility(View.VISIBLE);
            // 更多操作
            if (statues == 0 || statues == -1 || statues == 4) holder.editSateIv.setVisibility(View.GONE);
            else {
                holder.editSateIv.setVisibility(View.VISIBLE);
                final ViewHolder holder1 = holder;
                holder.editSateIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onViewClick.moreViewClick(data, holder1.editSateIv);
                    }
                });
            }
            // A non-null topAnswer means the row shows that answer with its answerer's avatar and
            // name, instead of the question's asker.
            if (data.topAnswer != null) {// 已回答
                String imagePath = data.topAnswer.answererPicPath;
                holder.answered_content_tv.setVisibility(View.VISIBLE);
                // A path that starts with "http" is loaded as it is; any other path is appended to
                // EAPIConsts.getWebUrl(). The placeholder is the personal default head when
                // virtual is 0 and the organization default head otherwise.
                if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http"))
                    ImageLoader.getInstance().displayImage(imagePath, holder.ivAvatar, data.topAnswer.virtual == 0 ? LoadImage.mDefaultHead : LoadImage.mOrganizationDefaultHead);
                else ImageLoader.getInstance().displayImage(
                        EAPIConsts.getWebUrl() + imagePath, holder.ivAvatar, data.topAnswer.virtual == 0 ? LoadImage.mDefaultHead : LoadImage.mOrganizationDefaultHead);
                // 跳转主页/机构
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An answerer with virtual 1 opens the organization home page, except when
                        // the signed-in organization user is that answerer. The ids are compared
                        // as strings, so answererId is turned into text first.
                        if (data.topAnswer.virtual == 1) {
                            if (App.getApp().isOrganUser && App.getUserID().equals("" + data.topAnswer.answererId))
                                return;
                            ENavigate.startOrgMyHomePageActivityByOrgId(context, data.topAnswer.answererId);
                        } else {
                            KeelLog.e("问答跳转到个人");
                            ENavigate.startRelationHomeActivityForOrganization(context, "" + data.topAnswer.answererId, true, 1, App.getApp().isOrganUser);
                        }
                    }
                });
                holder.flow_user_name_tv.setText(data.topAnswer.answererName);
                holder.flow_source_power_tv.setText("回答了问题");
                // With no reads only the answered label shows; for example, readCount 5 gives "5"
                // followed by the read and answered labels.
                if (data.readCount == 0)
                    holder.content_read_num_tv.setText("已回答");
                else holder.content_read_num_tv.setText(data.readCount + "阅读 · 已回答");

                // Type 0 is a text answer. The background, width, progress bar and play icon are
                // reset because a recycled row may still hold voice styling.
                if (data.topAnswer.type == 0) {// 判断是音频还是文字
                    holder.video_layout.setBackground(null);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.video_layout.setLayoutParams(layoutParams);
                    holder.voiceLoadingPb.setVisibility(View.GONE);
                    holder.video_Iv.setVisibility(View.GONE);
                    holder.yes_num_tv.setVisibility(View.VISIBLE);

                    holder.answered_content_tv.setText(data.topAnswer.content);
                    holder.answered_content_tv.setTextColor(ContextCompat.getColor(context, R.color.common_gray));
                } else {// 音频宽度:50dp起---最长200dp
                    // 背景----判断是否下载
                    holder.video_layout.setBackgroundResource(R.drawable.answer_chat_duifang);
                    // reserved2 holds the clip length in seconds shown in the bubble, followed by
                    // a double-quote mark.
                    if (EUtil.isEmpty(data.topAnswer.jtFile.reserved2)) {
                        holder.answered_content_tv.setText("未知\"");
                    } else {
                        holder.answered_content_tv.setText(data.topAnswer.jtFile.reserved2 + "\"");
                    }
                    holder.answered_content_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                    // The bubble width is 50 dp plus 5 dp per second, capped at 200 dp. For
                    // example, "12" gives 50 + 60 = 110 dp, while "40" gives 250, which is capped
                    // to 200. Text that is not a number falls back to 10 s, giving 100 dp, and an
                    // empty value gives 50 dp.
                    int timeSec = 10;
                    try {
                        timeSec = Integer.parseInt(data.topAnswer.jtFile.reserved2);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    int space = StringUtils.isEmpty(data.topAnswer.jtFile.reserved2) ? 0 : timeSec * 5;
                    int realWidth = 50 + space;
                    realWidth = Math.min(realWidth, 200);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(EUtil.convertDpToPx(realWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.video_layout.setLayoutParams(layoutParams);
                    // 添加本地语音判断
                    File localFile = new File(EUtil.getInterlocutionVoiceCacheDir(context, "" + data.id), data.topAnswer.jtFile.fileName);
                    // A cached file whose length matches fileSize counts as fully downloaded, so
                    // the play icon shows at once. A partial file with a different length falls
                    // through to the download check.
                    if (localFile.exists() && localFile.length() == data.topAnswer.jtFile.fileSize) {
                        holder.voiceLoadingPb.setVisibility(View.GONE);
                        holder.video_Iv.setVisibility(View.VISIBLE);
                    } else {
                        // When no task is recorded for the URL, the progress bar and play icon
                        // keep their earlier visibility.
                        long taskId = voiceFileManager.query(data.topAnswer.jtFile.url);
                        if (taskId >= 0) {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(taskId);
                            cursor = null;
                            try {
                                final ViewHolder holder1 = holder;
                                // DownloadManager.query reads a content provider, so it runs in
                                // doInBackground; onPostExecute then updates the holder on the UI
                                // thread. The task returns -1 when the task id has no row.
                                new AsyncTask<Void, Void, Integer>() {
                                    @Override
                                    protected Integer doInBackground(Void... params) {
                                        Cursor taskCursor = downloadManager.query(query);
                                        try {
                                            if (!taskCursor.moveToFirst()) return -1;
                                            return taskCursor.getInt(taskCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                        } finally {
                                            taskCursor.close();
                                        }
                                    }

                                    @Override
                                    protected void onPostExecute(Integer state) {
                                        super.onPostExecute(state);
                                        // Only a pending or running download shows the progress
                                        // bar. Success, failure, paused, and -1 for a missing row
                                        // all show the play icon.
                                        switch (state) {
                                            case DownloadManager.STATUS_PENDING:
                                            case DownloadManager.STATUS_RUNNING:
                                                holder1.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                holder1.video_Iv.setVisibility(View.GONE);
                                                break;
                                            default:
                                                holder1.voiceLoadingPb.setVisibility(View.GONE);
                                                holder1.video_Iv.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                }.execute();
                            } catch (Exception e) {
                                // If starting the task throws, the row falls back to the play icon
                                // instead of leaving the progress state from a recycled row.
                                holder.voiceLoadingPb.setVisibility(View.GONE);
                                holder.video_Iv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    holder.yes_num_tv.setVisibility(View.VISIBLE);
                }
                // setCompoundDrawables draws the drawable only inside its bounds, so the bounds
                // are set to its minimum size first. A count of 0 shows the like label with the
                // empty icon, whatever isPraise holds.
                if (data.topAnswer.praiseCount == 0) {
                    Drawable leftdb = ContextCompat.getDrawable(context, R.drawable.feed_like);
                    leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight());
                    holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                    holder.yes_num_tv.setText("赞");
                } else {
                    Drawable leftdb;
                    if (data.topAnswer.isPraise == 1) {
                        leftdb = ContextCompat.getDrawable(context, R.drawable.feed_liked);
                    } else {
                        leftdb = ContextCompat.getDrawable(context, R.drawable.feed_like);
                    }
                    leftdb.setBounds(0, 0, leftdb.getMinimumWidth(), leftdb.getMinimumHeight());
                    holder.yes_num_tv.setCompoundDrawables(leftdb, null, null, null);
                    holder.yes_num_tv.setText(String.format("%d", data.topAnswer.praiseCount));
                }
                // 视频播放事件监听
                final ViewHolder holder1 = holder;
                // Only voice answers, type 1, forward the bubble click. The holder is passed so
                // the callback can reach the progress bar and play icon of this row.
                holder.video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.topAnswer.type == 1) {
                            onViewClick.videoClick(data, holder1);
                        }
                    }
                });
                // 点赞事件监听
                holder.yes_num_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag passed is what to do next: false to withdraw a praise the user
                        // already gave, true to add one.
                        if (data.topAnswer.isPraise == 1) {
                            onViewClick.click(false, data);
                        } else {
                            onViewClick.click(true, data);
                        }
                    }
                });
            } else {// 待回答
                // 音频背景镂空
                holder.video_layout.setBackground(null);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.video_layout.setLayoutParams(layoutParams);
                holder.voiceLoadingPb.setVisibility(View.GONE);
                holder.video_Iv.setVisibility(View.GONE);
                String imagePath = data.picPath;
                // A null picPath shows the default avatar resource directly, while any other path
                // is resolved like the answerer's avatar above.
                if (imagePath != null) {
                    if (imagePath.startsWith("http"))
                        ImageLoader.getInstance().displayImage(imagePath, holder.ivAvatar, LoadImage.mDefaultHead);
                    else
                        ImageLoader.getInstance().displayImage(
                                EAPIConsts.getWebUrl() + imagePath, holder.ivAvatar, LoadImage.mDefaultHead);
                } else holder.ivAvatar.setImageResource(R.drawable.ic_default_avatar);
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An asker with virtual 1 opens the organization home page unless that
                        // asker is the signed-in user. Unlike the answered branch, this skips only
                        // on the id match and does not check isOrganUser.
                        if (data.virtual == 1) {
                            KeelLog.e("组织id::" + App.getUserID());
                            KeelLog.e("回答者id::" + data.userId);
                            if (App.getUserID().equals("" + data.userId))
                                return;
                            ENavigate.startOrgMyHomePageActivityByOrgId(context, data.userId);
                        } else {
                            ENavigate.startRelationHomeActivityForOrganization(context, "" + data.userId, true, 1, true);
                        }
                    }
                });
                holder.flow_user_name_tv.setText(data.userName);
                if (data.userId == Long.parseLong(App.getUserID()))
                    holder.flow_source_power_tv.setText("我提出了问题");
                else holder.flow_source_power_tv.setText("提出了问题");
                // 浏览量/待回答
                if (data.status == 0) {
                    if (data.readCount == 0) {// 还没被浏览
                        holder.content_read_num_tv.setText("待回答");
                    } else {
                        holder.content_read_num_tv.setText(data.readCount + "阅读 · 待回答");
                    }
                } else if (data.status == 1) {
                    if (data.readCount == 0) {// 还没被浏览
                        holder.content_read_num_tv.setText("已回答");
                    } else {
                        holder.content_read_num_tv.setText(data.readCount + "阅读 · 已回答");
                    }
                } else holder.content_read_num_tv.setVisibility(View.GONE);
                // 音频/点赞/回答内容隐藏掉
                holder.video_Iv.setVisibility(View.GONE);
                holder.yes_num_tv.setVisibility(View.GONE);
                holder.answered_content_tv.setVisibility(View.GONE);
            }
            // 问题标题
            if (data.top == 1) {
                Util.NewImageSpan span = new Util.NewImageSpan(context, R.drawable.boutique_icon);
                SpannableString spanStr = new SpannableString("   " + data.title);
                spanStr.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.content_tv.setText(spanStr);
            } else holder.content_tv.setText(data.title);
        }

        return convertView;
    }

    /**
     * Holds one row's views, which ButterKnife fills in from the ids in the annotations. video_Iv
     * and voiceLoadingPb are public so that a videoClick handler can switch this row between
     * loading and playable.
     */
    public class ViewHolder {
        @BindView(R.id.flow_user_img_iv) CircleImageView ivAvatar;// 用户头像
        @BindView(R.id.flow_user_name_tv) TextView flow_user_name_tv;   //用户名
        @BindView(R.id.flow_source_power_tv) TextView flow_source_power_tv;    // 来源类型
        @BindView(R.id.content_tv) TextView content_tv;  //内容
        @BindView(R.id.content_read_num_tv) TextView content_read_num_tv;  //内容阅读数量
        @BindView(R.id.voiceIv) public ImageView video_Iv;   //播放的按钮
        @BindView(R.id.answered_content_tv) TextView answered_content_tv; //回答
        @BindView(R.id.voiceLoadingPb) public ProgressBar voiceLoadingPb;
        @BindView(R.id.video_layout) LinearLayout video_layout;
        @BindView(R.id.yes_num_tv) TextView yes_num_tv;   //赞的数量
        @BindView(R.id.header) LinearLayout header;
        @BindView(R.id.tv_all) TextView tvAll;
        @BindView(R.id.tv_un_answer) TextView tvUnAnswer;
        @BindView(R.id.tv_my_answer) TextView tvMyAnswer;
        @BindView(R.id.ll_qa_container) LinearLayout qaContainer;
        @BindView(R.id.editSateIv) ImageView editSateIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //列表项的点击回调
    public interface OnAdapterViewClick {
        /**
         * Receives the bean and row holder when a voice answer's bubble is clicked.
         */
        void videoClick(InterlocutionBean data, ViewHolder holder);

        /**
         * praise is true to add a praise and false to withdraw one.
         */
        void click(boolean praise, InterlocutionBean currentTopic);

        /**
         * Receives the bean and the more icon view that was clicked.
         */
        void moreViewClick(InterlocutionBean data, View moreViewClick);
    }

    /**
     * Receives the header tab clicks; the adapter recolors the tabs itself after each call.
     */
    public interface HeaderListener {
        void clickAll();

        void clickMyAnswer();

        void clickUnAnswer();
    }
}

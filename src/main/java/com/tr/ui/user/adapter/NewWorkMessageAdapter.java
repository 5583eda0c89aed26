package com.tr.ui.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.db.greenDao.GinTongDbManager;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.im.db.VoiceBean;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.util.List;

import m.framework.utils.Utils;

public class NewWorkMessageAdapter extends RecyclerArrayAdapter<CommunityIMRecord> {
    Context context;
    public NewWorkMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }
    class ViewHolder extends BaseViewHolder<CommunityIMRecord> {
        GridView ivAvatar;
        FrameLayout chat_push_data_num_gv_control;
        TextView chat_push_data_num_gv;
        TextView tvName;//名称
        TextView tvInfo;//消息
        TextView tvTime;
        RelativeLayout rl_notify_message;//通知公告布局
        RelativeLayout rl_im;
        FrameLayout fl_message_size;//未读消息数
        TextView tv_num;//未读消息数

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_new_work_message);
            ivAvatar = $(R.id.iv_avatar);
            chat_push_data_num_gv_control = $(R.id.chat_push_data_num_gv_control);
            chat_push_data_num_gv = $(R.id.chat_push_data_num_gv);
            tvName = $(R.id.chat_name);
            tvInfo = $(R.id.chat_latest_content);
            tvTime = $(R.id.the_last_time_of_chat);
            rl_notify_message = $(R.id.rl_notify_message);
            rl_im = $(R.id.rl_im);
            fl_message_size = $(R.id.fl_message_size);
            tv_num = $(R.id.tv_num);
        }

        @Override
        public void setData(CommunityIMRecord newMessage) {

            if (newMessage.getModuleType() == -100) {//通知公告
                rl_notify_message.setVisibility(View.VISIBLE);
                if (newMessage.getNewCount() > 0) {
                    fl_message_size.setVisibility(View.VISIBLE);
                    tv_num.setText(newMessage.getNewCount() + "");
                } else {
                    fl_message_size.setVisibility(View.GONE);
                }
                rl_im.setVisibility(View.GONE);
            } else {//聊天记录条目
                rl_notify_message.setVisibility(View.GONE);
                rl_im.setVisibility(View.VISIBLE);
                List<String> listImageUrl = newMessage.getListImageUrl();
                if (null != listImageUrl && !listImageUrl.isEmpty()) {
                    ivAvatar.setClickable(false);
                    ivAvatar.setPressed(false);
                    ivAvatar.setEnabled(false);
                    ivAvatar.setFocusable(false);
                    ivAvatar.setFocusableInTouchMode(false);
                    GridViewAdapter adapter = new GridViewAdapter(listImageUrl);
                    ivAvatar.setAdapter(adapter);
                } else {
                    ivAvatar.setAdapter(null);
                }
                tvName.setText(newMessage.getTitle());
                if (newMessage.getAtMsgId() != 0 && newMessage.getAtName() != 0 && newMessage.getAtName() == Long.parseLong(App.getUserID())) {
                    String content = newMessage.getContent();
                    content = "<font color='#f92b2a'>[有人@了我]</font> " + content;
                    tvInfo.setText(Html.fromHtml(content));
                } else {
                    String content = newMessage.getContent();
                    if (content != null && content.startsWith("[草稿]")) {
                        String lastContent = content.substring(4);
                        content = "<font color='#f92b2a'>[草稿]</font> " + lastContent;

                    } else if (content != null && content.endsWith("[语音]") && newMessage.getType() == 1) {// 未读语音标记高亮显示
                        String messageId = newMessage.getMsgId();
                        VoiceBean voiceBean = GinTongDbManager.queryVoiceBeanByMessageId(messageId);
                        if (voiceBean != null && voiceBean.getIsReader() == 0 && !voiceBean.getSenderId().equals(App.getUserID())) {
                            content = "<font color='#f85f48'>" + content + "</font> ";
                        }
                    }
                    if (content != null) {
                        tvInfo.setText(Html.fromHtml(content));
                    } else {
                        tvInfo.setText("");
                    }
                }
                tvTime.setText(TimeUtil.TimeFormatForChatList(Long.parseLong(newMessage.getTime())));
                if (newMessage.getNewCount() > 0) {
                    chat_push_data_num_gv_control.setVisibility(View.VISIBLE);
                    if (newMessage.getNewCount() > 99) {
                        chat_push_data_num_gv.setText("99");
                    } else {
                        chat_push_data_num_gv.setText(newMessage.getNewCount() + "");
                    }
                } else {
                    chat_push_data_num_gv_control.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 群组、讨论组头像的GridViewAdapter
     */
    private class GridViewAdapter extends BaseAdapter {
        List<String> imgs = null;

        private GridViewAdapter(List<String> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return (imgs.size() <= 4 ? imgs.size() : 4);
        }

        @Override
        public Object getItem(int position) {

            return imgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CircleImageView view = new CircleImageView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utils.dipToPx(context, 19), Utils.dipToPx(context, 19));
            view.setLayoutParams(params);
            try {
                if (!StringUtils.isEmpty(imgs.get(position))) {
                    String avatar;
                    if (!imgs.get(position).startsWith("http")) {
                        avatar = EAPIConsts.FILE_URL_WEB_AVATAR + imgs.get(position);
                    } else {
                        avatar = imgs.get(position);
                    }
                    ImageLoader.getInstance().displayImage(avatar, view, LoadImage.mDefaultFlowHead);
                } else {
                    view.setImageResource(R.drawable.default_people_avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

}

/*
 * Binds each NewMessage into a row inflated from item_new_message, to which every holder appends a
 * row of three text buttons built in code. setData chooses which of these buttons show and routes
 * avatar, 拒绝 and 接受 taps to the one HeaderClickListener set on the adapter; with no listener set,
 * taps do nothing. Holders are reused, so setData sets the avatar, button visibility and listeners
 * afresh for the current item on each call.
 */
package com.tr.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.NewMessage;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

/**
 * 通知列表: avatar, sender, title and time of each notice, with the unread mark. Invitations and
 * applications (types 4, 401, 402 and 403) still waiting for an answer (resType 0) get 拒绝 and
 * 接受 buttons; answered ones (resType 1) read 已处理.
 */
public class NewMessageAdapter extends RecyclerArrayAdapter<NewMessage> {

    public interface HeaderClickListener {
        void headClick(NewMessage newMessage);

        void refuseOnclick(NewMessage item);

        void agreeOnclick(NewMessage item);
    }

    /**
     * Read at click time, not bind time, so a listener set after rows are shown still gets their
     * taps.
     */
    private HeaderClickListener headerClickListener;

    public NewMessageAdapter(Context context) {
        super(context);
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * e.g. type 402 counts as a request, while 5 or 400 does not.
     */
    private static boolean isRequest(NewMessage message) {
        int type = message.getType();
        return type == 4 || type == 401 || type == 402 || type == 403;
    }

    class ViewHolder extends BaseViewHolder<NewMessage> {
        CircleImageView ivAvatar;
        TextView tvName, tvInfo, tvTime;
        LinearLayout rootLl;
        ImageView ivTagForUnread;
        LinearLayout choiceLl;
        TextView tvRefuse, tvAgree, tvDone;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_new_message);
            ivAvatar = $(R.id.iv_avatar);
            tvName = $(R.id.tv_name);
            tvInfo = $(R.id.tv_info);
            tvTime = $(R.id.tv_time);
            rootLl = $(R.id.root_ll);
            ivTagForUnread = $(R.id.iv_tag_for_unread);
            Context context = parent.getContext();
            // The button row is built once per holder and appended as the last child of root_ll,
            // so rebinding never adds a second row.
            choiceLl = new LinearLayout(context);
            choiceLl.setOrientation(LinearLayout.HORIZONTAL);
            choiceLl.setGravity(Gravity.RIGHT);
            tvRefuse = newButton(context, "拒绝");
            tvAgree = newButton(context, "接受");
            tvDone = newButton(context, "已处理");
            tvDone.setTextColor(Color.GRAY);
            choiceLl.addView(tvRefuse);
            choiceLl.addView(tvAgree);
            choiceLl.addView(tvDone);
            rootLl.addView(choiceLl);
        }

        private TextView newButton(Context context, String text) {
            TextView tv = new TextView(context);
            tv.setText(text);
            // Padding is given in dp: 10 times the density, e.g. 30 px left and right and 15 px
            // top and bottom at density 3.0.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            return tv;
        }

        @Override
        public void setData(final NewMessage newMessage) {
            String url = newMessage.getPicPath();
            if (url != null) {
                // Full http(s) URLs load as they are; any other path is appended to the web base
                // URL.
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, ivAvatar, LoadImage.mDefaultHead);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, ivAvatar,
                            LoadImage.mDefaultHead);
                }
            } else {
                // Setting the default here keeps a reused holder from showing the previous row's
                // picture.
                ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            }
            tvName.setText(newMessage.getFromName());
            tvInfo.setText(newMessage.getTitle());
            tvTime.setText(TimeUtil.newTimeFormat(newMessage.getTime()));
            // isRead 0 means unread; any other value hides the mark.
            ivTagForUnread.setVisibility(newMessage.getIsRead() == 0 ? View.VISIBLE : View.GONE);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (headerClickListener != null) {
                        headerClickListener.headClick(newMessage);
                    }
                }
            });
            if (isRequest(newMessage)) {
                choiceLl.setVisibility(View.VISIBLE);
                // Any resType other than 0 shows 已处理, not only 1.
                boolean waiting = newMessage.getResType() == 0;
                tvRefuse.setVisibility(waiting ? View.VISIBLE : View.GONE);
                tvAgree.setVisibility(waiting ? View.VISIBLE : View.GONE);
                tvDone.setVisibility(waiting ? View.GONE : View.VISIBLE);
            } else {
                // Hiding the whole row is enough; the child visibilities left from an earlier item
                // cannot show through.
                choiceLl.setVisibility(View.GONE);
            }
            // Listeners are set even on hidden buttons; they capture the current item, so a reused
            // holder reports the item it now shows.
            tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        headerClickListener.refuseOnclick(newMessage);
                    }
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        headerClickListener.agreeOnclick(newMessage);
                    }
                }
            });
        }
    }
}

/*
 * Binds a list of users into rows that show an avatar, a name, an industry line and one action
 * area picked from the user's status. RecyclerArrayAdapter calls OnCreateViewHolder for each new
 * row, then setData on that ViewHolder with the item for its position. Taps on the add-friend and
 * send-message areas go to the Listener given in the constructor, so the caller decides what each
 * action does.
 */
package com.tr.ui.organization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization.model.BrowserUser;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

public class BrowserClientAdapter extends RecyclerArrayAdapter<BrowserUser.UserListBean> {

    /**
     * Read on every tap without a null check, so the Listener passed to the constructor must be
     * non-null once rows can be clicked.
     */
    private Listener listener;

    public BrowserClientAdapter(Context context, Listener l) {
        super(context);
        listener = l;
    }

    public interface Listener{
        void addFriend(BrowserUser.UserListBean data);
        void sendMessage(BrowserUser.UserListBean data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<BrowserUser.UserListBean>{

        ImageView ivAvatar;
        TextView tvName, tvInfo;
        RelativeLayout rlAddFriend, rlSendMessage, waitConfirm;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_browser_client);
            ivAvatar = $(R.id.iv_avatar);
            tvName = $(R.id.tv_name);
            tvInfo = $(R.id.tv_info);
            rlAddFriend = $(R.id.rl_add_friend);
            rlSendMessage = $(R.id.rl_send_message);
            waitConfirm = $(R.id.wait_confirm);
        }

        @Override
        public void setData(BrowserUser.UserListBean data) {
            String url = data.getPic_path();
            // getPic_path() must be non-null, because startsWith is called on it directly. A value
            // starting with "http" is loaded as is; anything else is treated as a path, so
            // "/img/a.png" loads getWebUrl() + "/img/a.png".
            if (url.startsWith("http"))
                ImageLoader.getInstance().displayImage(url, ivAvatar, LoadImage.mDefaultHeadRoundImage);
            else
                ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, ivAvatar, LoadImage.mDefaultHeadRoundImage);
            tvName.setText(data.getName());
            tvInfo.setText(data.getIndustry());

            // Each status shows exactly one area: 0 shows add friend, 1 shows waiting for
            // confirmation, 2 shows send message. Any other value leaves the three visibilities as
            // the recycled row last had them.
            switch (data.getStatus()) {
                // 添加
                case 0:
                    rlAddFriend.setVisibility(View.VISIBLE);
                    rlSendMessage.setVisibility(View.GONE);
                    waitConfirm.setVisibility(View.GONE);
                    break;
                // 待验证
                case 1:
                    rlAddFriend.setVisibility(View.GONE);
                    rlSendMessage.setVisibility(View.GONE);
                    waitConfirm.setVisibility(View.VISIBLE);
                    break;
                // 发消息
                case 2:
                    rlAddFriend.setVisibility(View.GONE);
                    rlSendMessage.setVisibility(View.VISIBLE);
                    waitConfirm.setVisibility(View.GONE);
                    break;

            }

            // Handlers are set again on every bind, so a recycled row reports the item it now
            // shows. The waiting area gets no handler.
            rlAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.addFriend(data);
                }
            });
            rlSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.sendMessage(data);
                }
            });
        }
    }
}

/*
 * Binds each may-know person to a list row showing avatar, name and one of three action panels
 * chosen by the person's friend status. The avatar opens the person's home page, the send-message
 * panel starts a chat, and add-friend taps go to the listener set by setAddListener, which the
 * hosting screen uses to send the request. Status changes made to the items elsewhere appear once
 * the list is notified, because setData reads the status on every bind.
 */
package com.tr.ui.people.mayknow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.im.ChatDetail;
import com.tr.model.upgrade.bean.response.MayKnowPeopleResponse;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

public class MayKnowPeopleAdapter extends RecyclerArrayAdapter<MayKnowPeopleResponse> {

    //添加好友回调监听
    public interface AddFriendListener {
        void addFriend(String userId);
    }

    /**
     * Set by setAddListener; while null, add-friend taps do nothing.
     */
    private AddFriendListener listener;

    public MayKnowPeopleAdapter (Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they are not tied to a particular person.
        return position;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent);
    }

    /**
     * Views are looked up once per holder; setData then refills them for whichever item the
     * recycled holder shows.
     */
    class ViewHolder extends BaseViewHolder<MayKnowPeopleResponse> {

        CircleImageView ivAvatar;
        TextView name;
        TextView tvInfo;
        LinearLayout NameCompanyLL;
        RelativeLayout rlAddFriend;
        RelativeLayout rlSendMessage;
        RelativeLayout waitConfirm;

        ViewHolder(ViewGroup view){
            super(view, R.layout.item_may_know_people_list);
            ivAvatar = (CircleImageView) $(R.id.iv_avatar);
            name = (TextView) $(R.id.name);
            tvInfo = (TextView) $(R.id.tv_info);
            NameCompanyLL = (LinearLayout) $(R.id.NameCompanyLL);
            rlAddFriend = (RelativeLayout) $(R.id.rl_add_friend);
            rlSendMessage = (RelativeLayout) $(R.id.rl_send_message);
            waitConfirm = (RelativeLayout) $(R.id.wait_confirm);
        }

        @Override
        public void setData(final MayKnowPeopleResponse mayKnowPeople) {
            // The picture path must be non-null. A path starting with http is loaded as is;
            // otherwise it is treated as relative and prefixed with the web base URL, e.g.
            // /head/1.jpg becomes that URL followed by /head/1.jpg. The default head image serves
            // as the placeholder.
            if(mayKnowPeople.getPicPath().startsWith("http")) {
                ImageLoader.getInstance().displayImage(mayKnowPeople.getPicPath(), ivAvatar, LoadImage.mDefaultHead);
            } else {
                ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + mayKnowPeople.getPicPath(), ivAvatar,
                        LoadImage.mDefaultHead);
            }
            name.setText(mayKnowPeople.getName());
            // Exactly one panel is visible: 1 shows send-message, 0 shows add-friend, and any
            // other value, such as 2 set after a sent request, shows waiting-for-confirmation. The
            // status must not be null, since switching on a null String throws.
            switch (mayKnowPeople.getIsFriend()) {
                case "1":
                    rlAddFriend.setVisibility(View.GONE);
                    rlSendMessage.setVisibility(View.VISIBLE);
                    waitConfirm.setVisibility(View.GONE);
                    break;

                case "0":
                    rlAddFriend.setVisibility(View.VISIBLE);
                    rlSendMessage.setVisibility(View.GONE);
                    waitConfirm.setVisibility(View.GONE);
                    break;

                default://case "2"
                    rlAddFriend.setVisibility(View.GONE);
                    rlSendMessage.setVisibility(View.GONE);
                    waitConfirm.setVisibility(View.VISIBLE);
                    break;
            }

            // Click listeners are set again on every bind so they capture the item now shown, not
            // the one a recycled view showed before.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), HomePageActivity.class);
                    intent.putExtra("id", mayKnowPeople.getId());
                    intent.putExtra("online", 1);
                    intent.putExtra("fromActivitytype", 1);
                    getContext().startActivity(intent);
                }
            });

            rlAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.addFriend(mayKnowPeople.getId());
                    }
                }
            });

            rlSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatDetail chatDetail = new ChatDetail();
                    chatDetail.setThatID(mayKnowPeople.getId());
                    chatDetail.setThatImage(mayKnowPeople.getPicPath());
                    chatDetail.setThatName(mayKnowPeople.getName());

                    // The adapter's context must be an Activity for this cast to work.
                    ENavigate.startIMActivity((Activity) getContext(), chatDetail);
                }
            });
        }
    }

    public void setAddListener(AddFriendListener listener) {
        this.listener = listener;
    }

}

/*
 * Lists community members, each with an avatar, a name and a selection checkbox. The selected
 * state lives on each CommunityMember, not in the adapter. A checkbox click flips that member's
 * flag and passes the member to the ClickListener. setSelectedAll sets every member's flag at once
 * and redraws. setData replaces the backing list by reference, so later selection changes write
 * into the caller's objects.
 */
package com.tr.ui.communities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerArrayAdapter<CommunityMember> {
    private ClickListener listener;
    private boolean selectedAll = false;
    private ArrayList<CommunityMember> selecteMemnber = new ArrayList<>();

    class ViewHolder extends BaseViewHolder<CommunityMember> {
        CircleImageView ivAvatar;
        TextView tvName;
        CheckBox checkbox;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_community_member);
            ivAvatar = $(R.id.iv_avatar);
            tvName = $(R.id.tv_name);
            checkbox = $(R.id.checkbox);
        }

        @Override
        public void setData(final CommunityMember data) {
            // A null URL gives the built-in default avatar. A URL starting with "http" is loaded
            // as is. Anything else is treated as relative and prefixed with
            // EAPIConsts.getWebUrl(), so "/a.png" becomes the web URL followed by "/a.png".
            String url = data.getImage();
            if (url != null) {
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, ivAvatar, LoadImage.mDefaultHead);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, ivAvatar, LoadImage
                            .mDefaultHead);
                }
            } else {
                ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            }
            tvName.setText(data.getName());
            // A new listener is set on each bind so it captures the member now shown in this
            // reused holder.
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getSelected()) {
                        data.setSelected(false);
                        checkbox.setChecked(false);
                    } else {
                        data.setSelected(true);
                        checkbox.setChecked(true);
                    }
                    // Called on every click, so setSelectedListener must have been called before
                    // the first one.
                    listener.click(data);
                }
            });
            // The checkbox is synced to the model after binding, because the holder may last have
            // shown another member. setChecked does not fire the OnClickListener, so this sends no
            // callback.
            checkbox.setChecked(data.getSelected());
        }
    }

    public MemberAdapter(Context context, List<CommunityMember> objects) {
        super(context, objects);
    }

    public void setData(List<CommunityMember> objects) {
        this.mObjects = objects;
        notifyDataSetChanged();
    }

    public void setSelectedListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
        // Sets each member's flag to selectedAll; notifyDataSetChanged then rebinds the rows so
        // the checkboxes match.
        for (CommunityMember member : mObjects) {
            if (selectedAll) {
                member.setSelected(true);
            } else {
                member.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public interface ClickListener {
        void click(CommunityMember member);
    }
}

/*
 * Builds the list for a source-sync settings screen from SourceSyncSettingItemBean rows, where
 * each row's type picks its view holder: a jurisdiction text row, a channel row, or an expandable
 * group row for every other type. Each group row holds a nested five-column grid driven by
 * TargetSourceAdapter, whose cells show one avatar, a 2x2 mosaic of up to four avatars, or an edit
 * tile. Tapping a grid cell passes its TargetSourceData to the ClickListener given at
 * construction. Tapping a group row's header flips the bean's enable flag and rebinds that row, so
 * it expands or collapses.
 */
package com.tr.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.SourceSyncSettingItemBean;
import com.tr.ui.user.bean.TargetSourceData;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class SourceSyncSettingAdapter extends RecyclerArrayAdapter<SourceSyncSettingItemBean> {


    /**
     * Receives grid-cell taps from every group row; it is handed to each TargetSourceHolder when
     * that holder is created.
     */
    private ClickListener listener;

    public SourceSyncSettingAdapter(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen; sourceClick receives the TargetSourceData of the tapped
     * cell in any group row's grid.
     */
    public interface ClickListener {
        void sourceClick(TargetSourceData targetSourceData);
    }

    @Override
    public int getViewType(int position) {
        // The bean's own type value is the view type, so the constants the beans carry must match
        // the cases in OnCreateViewHolder.
        SourceSyncSettingItemBean bean = getItem(position);
        return bean.getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // JURISDICTION and CHANNEL get their own layouts; GROUP_CHAT, STAR_FRIEND, FRIEND and any
        // other value all get the same expandable TargetSourceHolder, which sets its title from
        // the type in setData.
        switch (viewType) {
            case SourceSyncSettingItemBean.JURISDICTION:
                return new JurisdictionViewHolder(parent);
            case SourceSyncSettingItemBean.CHANNEL:
                return new ChannelViewHolder(parent);
            case SourceSyncSettingItemBean.GROUP_CHAT:
            case SourceSyncSettingItemBean.STAR_FRIEND:
            case SourceSyncSettingItemBean.FRIEND:

                return new TargetSourceHolder(parent, listener);
            default:
                return new TargetSourceHolder(parent, listener);
        }
    }

    @Override
    public ArrayList<SourceSyncSettingItemBean> getAllData() {
        // Returns a fresh ArrayList copied from mObjects, so adding to or removing from the result
        // leaves the adapter's list as it is, while the beans themselves stay shared.
        return new ArrayList<>(mObjects);
    }

    /**
     * Feeds the grid inside one group row; its items are the TargetSourceData list of that row's
     * bean.
     */
    private class TargetSourceAdapter extends RecyclerArrayAdapter<TargetSourceData> {
        TargetSourceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            TargetSourceData targetSourceData = getItem(position);
            // The avatar type picks the cell: 1 gives a single avatar, 2 gives the mosaic, and any
            // other value, including 3 for the edit tile, falls to the single-avatar holder.
            return targetSourceData.getAvatarType();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new SingleAvatarViewHolder(parent);
                case 2:
                    return new MultiAvatarViewHolder(parent);
                default:
                    return new SingleAvatarViewHolder(parent);

            }
        }

        private class MultiAvatarViewHolder extends BaseViewHolder<TargetSourceData> {
            EasyRecyclerView recyclerView_avatar;
            TextView tvName;

            MultiAvatarViewHolder(ViewGroup itemView) {
                super(itemView, R.layout.setting_target_source_multi_avatar_item);
                recyclerView_avatar = $(R.id.recyclerView_avatar);
                // Two columns, so the at most four avatars bound in setData form a 2x2 mosaic.
                recyclerView_avatar.setLayoutManager(new GridLayoutManager(getContext(), 2));
                avatarAdapter = new AvatarAdapter(getContext());
                recyclerView_avatar.setAdapter(avatarAdapter);

                tvName = $(R.id.tv_name);
            }

            AvatarAdapter avatarAdapter;

            @Override
            public void setData(TargetSourceData object) {
                // Holders are reused across rows, so the previous row's avatars are cleared before
                // the new ones are added.
                avatarAdapter.clear();
                // Caps the mosaic at four: a group with 7 avatars binds entries 0 to 3, and a
                // group with 3 binds all of them.
                if (object.getAvatars()!=null&&object.getAvatars().size() > 4) {
                    avatarAdapter.addAll(object.getAvatars().subList(0, 4));
                } else {
                    avatarAdapter.addAll(object.getAvatars());
                }
                tvName.setText(object.getName());
            }

            private class ViewHolder extends BaseViewHolder<String> {
                CircleImageView circleImageView;

                public ViewHolder(ViewGroup itemView) {
                    super(itemView, R.layout.multi_avatar_item);
                    circleImageView = $(R.id.iv_avatar);
                }

                @Override
                public void setData(String data) {
                    // Loads the avatar URL into the round image view with the orgnizationOther
                    // display options.
                    ImageLoader.getInstance().displayImage(data, circleImageView, LoadImage.orgnizationOther);
                }
            }

            private class AvatarAdapter extends RecyclerArrayAdapter<String> {

                AvatarAdapter(Context context) {
                    super(context);
                }

                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ViewHolder(parent);
                }
            }
        }

        private class SingleAvatarViewHolder extends BaseViewHolder<TargetSourceData> {
            SingleAvatarViewHolder(ViewGroup parent) {
                super(parent, R.layout.target_source_single_avatar_item);
                ivAvatar = $(R.id.iv_avatar);
                tvName = $(R.id.tv_name);
            }

            CircleImageView ivAvatar;
            TextView tvName;

            @Override
            public void setData(TargetSourceData data) {
                // Avatar type 3 marks the edit tile, which shows a fixed add icon and a fixed blue
                // label in place of a loaded image and the item's name.
                if (data.getAvatarType()==3) {
                    ivAvatar.setImageResource(R.drawable.chat_add);
                    tvName.setTextColor(getContext().getResources().getColor(R.color.common_blue));
                    tvName.setText("编辑");
                } else {
                    // A regular cell loads its avatar URL with the default-head display options
                    // and shows the item's name.
                    ImageLoader.getInstance().displayImage(data.getAvatar(), ivAvatar, LoadImage.mDefaultHead);
                    tvName.setText(data.getName());
                }
            }
        }
    }

    class TargetSourceHolder extends BaseViewHolder<SourceSyncSettingItemBean> {
        TextView tvTitle;
        TextView tvSize;
        View line;
        ImageView ivArrow;
        RelativeLayout rlHead;
        EasyRecyclerView resourceRecyclerView;

        TargetSourceHolder(ViewGroup itemView, ClickListener listener) {
            super(itemView, R.layout.source_sync_group_item);
            tvTitle = $(R.id.tv_title);
            tvSize = $(R.id.tv_size);
            line = $(R.id.view_line_left);
            ivArrow = $(R.id.iv_arrow);
            rlHead = $(R.id.rl_item_head);
            resourceRecyclerView = $(R.id.target_resource_recyclerview);

            // Five cells per grid row. The click handler reads the tapped item from this holder's
            // own adapter, so it reports whichever group is bound at tap time.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            resourceRecyclerView.setLayoutManager(gridLayoutManager);
            resourceRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    listener.sourceClick(adapter.getItem(position));
                }
            });
        }

        /**
         * Field initializers run right after super(...) and before the constructor body, so this
         * adapter already exists when the constructor attaches it and registers its click
         * listener.
         */
        TargetSourceAdapter adapter = new TargetSourceAdapter(getContext());

        @Override
        public void setData(final SourceSyncSettingItemBean data) {
            // The title comes from the bean's type; other types leave tvTitle as it is.
            switch (data.getType()) {
                case SourceSyncSettingItemBean.GROUP_CHAT:
                    tvTitle.setText("选中群组");
                    break;
                case SourceSyncSettingItemBean.STAR_FRIEND:
                    tvTitle.setText("星标好友");
                    break;
                case SourceSyncSettingItemBean.FRIEND:
                    tvTitle.setText("选中用户");
                    break;
            }
            adapter.clear();
            adapter.addAll(data.getSourceData());
            // Shows one less than the number of grid items: a list of 6 entries displays 5.
            tvSize.setText((data.getSourceData().size() - 1) + "");
            // The enable flag drives the whole expanded look. Enabled rows are black and blue,
            // with the grid visible and an up arrow. Disabled rows are gray, with the grid GONE so
            // it takes no space, and a down arrow.
            if (data.isEnable()) {
                tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_black));
                tvSize.setTextColor(getContext().getResources().getColor(R.color.common_blue));
                resourceRecyclerView.setVisibility(View.VISIBLE);
                line.setBackgroundColor(getContext().getResources().getColor(R.color.common_blue));
                ivArrow.setImageResource(R.drawable.arrow_up_blue);
            } else {
                tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                tvSize.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                resourceRecyclerView.setVisibility(View.GONE);
                line.setBackgroundColor(getContext().getResources().getColor(R.color.common_gray));
                ivArrow.setImageResource(R.drawable.arrow_down_grey);
            }

            // The listener is set again on each bind so it always refers to the bean bound now,
            // not to a bean from an earlier row that used this view.
            rlHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the bean in place, then asks the outer adapter to update the item at
                    // this holder's current position, so setData runs again and redraws the
                    // expanded or collapsed state.
                    data.setEnable(!data.isEnable());
                    update(data, getAdapterPosition());
                }
            });

        }
    }

    class ChannelViewHolder extends BaseViewHolder<SourceSyncSettingItemBean> {
        TextView tvChannel;
        TextView tvTitle;

        ChannelViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.source_sync_channel_item);
            tvChannel = $(R.id.tv_channel);
            tvTitle = $(R.id.tv_title);
        }

        @Override
        public void setData(SourceSyncSettingItemBean data) {
            // Only the title color depends on enable; the channel text is the bean's info in both
            // cases.
            if (data.isEnable()) {
                tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_black));
                tvChannel.setText(data.getInfo());
            } else{
                tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                tvChannel.setText(data.getInfo());
            }
        }
    }

    class JurisdictionViewHolder extends BaseViewHolder<SourceSyncSettingItemBean> {
        TextView tvJurisdiction;

        JurisdictionViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.source_sync_jurisdiction_item);
            tvJurisdiction = $(R.id.tv_jurisdiction);
        }

        @Override
        public void setData(SourceSyncSettingItemBean data) {
            // Shows the bean's info text; this row has no enabled or disabled styling.
            tvJurisdiction.setText(data.getInfo());
        }

    }
}

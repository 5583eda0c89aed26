/*
 * Lists channel sync settings as one expandable row per ChannelSettingBean, and each row holds its
 * own nested grid of target avatars. A row's checkbox writes the bean's enable flag and reports it
 * through ClickListener.checkBoxClick. Tapping the row header flips the enable flag on the bean's
 * source item and rebinds the row, which expands or collapses the grid. Taps on a grid tile go to
 * ClickListener.sourceClick with that tile's TargetSourceData. Each tile picks a single-avatar or
 * multi-avatar layout from its avatar type, and a multi-avatar tile nests a further two-column
 * grid of images.
 */
package com.tr.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.ChannelSettingBean;
import com.tr.ui.user.bean.TargetSourceData;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道设置适配器
 */
public class ChannelSettingAdapter extends RecyclerArrayAdapter<ChannelSettingBean> {

    /**
     * Callbacks to the owner: checkBoxClick fires after the bean's enable flag has already been
     * set from the checkbox, and sourceClick receives the tapped grid item.
     */
    public interface ClickListener {
        void checkBoxClick(ChannelSettingBean data);

        void sourceClick(TargetSourceData data);
    }

    /**
     * Handed to every row holder; the checkbox callback skips it when it is null.
     */
    private ClickListener listener;

    public ChannelSettingAdapter(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and layout whatever the viewType.
        return new TargetSourceHolder(parent, listener);
    }

    @Override
    public ArrayList<ChannelSettingBean> getAllData() {
        // Returns a new list holding the current items, so callers can add or remove entries
        // without changing the adapter's own list; the beans themselves are shared, not copied.
        return new ArrayList<>(mObjects);
    }

    /**
     * The nested TargetSourceAdapter is created once per holder and refilled on each bind, so a
     * recycled holder does not keep showing the previous bean's tiles.
     */
    class TargetSourceHolder extends BaseViewHolder<ChannelSettingBean> {

        CheckBox checkBox;
        TextView tvTitle, tvCbTitle, tvSize;
        View line;
        ImageView ivArrow;
        LinearLayout llContent;
        RelativeLayout rlHead;
        ClickListener listener;
        EasyRecyclerView resourceRecyclerView;
        TargetSourceAdapter adapter;

        TargetSourceHolder(ViewGroup itemView, ClickListener listener) {
            super(itemView, R.layout.source_sync_channel_detail_item);
            tvTitle = $(R.id.tv_title);
            tvCbTitle = $(R.id.tv_cb_title);
            checkBox = $(R.id.cb);
            llContent = $(R.id.ll_content);
            tvSize = $(R.id.tv_size);
            line = $(R.id.view_line_left);
            ivArrow = $(R.id.iv_arrow);
            rlHead = $(R.id.rl_item_head);
            resourceRecyclerView = $(R.id.target_resource_recyclerview);
            this.listener = listener;
            adapter = new TargetSourceAdapter(getContext());
            // Five tiles per grid row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            resourceRecyclerView.setLayoutManager(gridLayoutManager);
            resourceRecyclerView.setAdapter(adapter);
        }

        @Override
        public void setData(final ChannelSettingBean data) {
            // Sets both captions for each type; DYNAMIC sets only the checkbox caption because its
            // detail area is always hidden further down.
            switch (data.getType()) {
                case ChannelSettingBean.GROUP:
                    tvCbTitle.setText("同步至指定群组");
                    tvTitle.setText("选中群组");
                    break;
                case ChannelSettingBean.STAR_FRIEND:
                    tvCbTitle.setText("同步星标好友");
                    tvTitle.setText("星标好友");
                    break;
                case ChannelSettingBean.FRIEND:
                    tvCbTitle.setText("同步至指定好友");
                    tvTitle.setText("选中用户");
                    break;
                case ChannelSettingBean.DYNAMIC:
                    tvCbTitle.setText("同步至动态");
                    break;
            }
            // The old listener is detached before setChecked; otherwise a recycled holder's
            // previous callback would fire and write this state into the previously bound bean and
            // call checkBoxClick.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(data.isEnable());

            // Only non-DYNAMIC rows have a target list, and their source item is dereferenced here
            // without a null check.
            if (data.getType() != ChannelSettingBean.DYNAMIC) {
                adapter.clear();
                adapter.addAll(data.getSourceSyncSettingItemBean().getSourceData());
                // The count shown is one less than the number of entries, so 6 entries display 5.
                tvSize.setText((data.getSourceSyncSettingItemBean().getSourceData().size() - 1) + "");

                // The source item's enable flag is the expanded state: expanded shows the grid
                // with blue accents and an up arrow, while collapsed hides the grid and turns them
                // gray with a down arrow.
                if (data.getSourceSyncSettingItemBean().isEnable()) {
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

                rlHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.getSourceSyncSettingItemBean().setEnable(!data.getSourceSyncSettingItemBean().isEnable());
                        // Rebinds this row through the adapter so setData redraws it with the
                        // flipped state. getAdapterPosition is read at click time because the row
                        // may have moved since it was bound.
                        update(data, getAdapterPosition());
                    }
                });
                // The whole detail area follows the checkbox, separately from the expanded state.
                if (data.isEnable()) {
                    llContent.setVisibility(View.VISIBLE);
                } else {
                    llContent.setVisibility(View.GONE);
                }
            } else {
                llContent.setVisibility(View.GONE);
            }
            // Installed after setChecked so that only user changes reach it. It updates the bean
            // first, then notifies the listener, then shows or hides the detail area directly
            // without a rebind.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setEnable(isChecked);
                    if (listener != null) {
                        listener.checkBoxClick(data);
                    }
                    if (data.getType() != ChannelSettingBean.DYNAMIC) {
                        if (!isChecked) {
                            llContent.setVisibility(View.GONE);
                        } else {
                            llContent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llContent.setVisibility(View.GONE);
                    }
                }
            });
            // Replaced on each bind so that taps report items from the current bean; a negative
            // position is clamped to 0.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    int p = position < 0 ? 0 : position;
                    listener.sourceClick(adapter.getItem(p));
                }
            });
        }
    }

    /**
     * 同步至资源头像适配器
     */
    private class TargetSourceAdapter extends RecyclerArrayAdapter<TargetSourceData> {

        TargetSourceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // The avatar type also serves as the view type: 1 is single and 2 is multi, and
            // anything else, including 3, falls back to the single layout.
            return getItem(position).getAvatarType();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType) {
                case 1:
                    holder = new SingleAvatarViewHolder(parent);//单头像
                    break;
                case 2:
                    holder = new MultiAvatarViewHolder(parent);//多头像
                    break;
                default:
                    holder = new SingleAvatarViewHolder(parent);
                    break;
            }
            return holder;
        }

        private class SingleAvatarViewHolder extends BaseViewHolder<TargetSourceData> {
            CircleImageView ivAvatar;
            TextView tvName;

            SingleAvatarViewHolder(ViewGroup parent) {
                super(parent, R.layout.target_source_single_avatar_item);
                ivAvatar = $(R.id.iv_avatar);
                tvName = $(R.id.tv_name);
            }

            @Override
            public void setData(TargetSourceData data) {
                // Type 3 is drawn as an add tile with a blue caption instead of a person. Other
                // types load the avatar URL with the mDefaultHead display options.
                if (data.getAvatarType() == 3) {
                    ivAvatar.setImageResource(R.drawable.chat_add);
                    tvName.setTextColor(getContext().getResources().getColor(R.color.common_blue));
                    tvName.setText("编辑");
                } else {
                    ImageLoader.getInstance().displayImage(data.getAvatar(), ivAvatar, LoadImage.mDefaultHead);
                    tvName.setText(data.getName());
                }
            }
        }

        private class MultiAvatarViewHolder extends BaseViewHolder<TargetSourceData> {
            EasyRecyclerView recyclerView_avatar;
            TextView tvName;
            AvatarAdapter adapter;

            MultiAvatarViewHolder(ViewGroup itemView) {
                super(itemView, R.layout.channel_target_source_multi_avatar_item);
                recyclerView_avatar = $(R.id.recyclerView_avatar);
                tvName = $(R.id.tv_name);
                // Two columns, so up to four avatars form a 2x2 block.
                recyclerView_avatar.setLayoutManager(new GridLayoutManager(getContext(), 2));
                adapter = new AvatarAdapter(getContext());
                recyclerView_avatar.setAdapter(adapter);
            }

            @Override
            public void setData(TargetSourceData data) {
                // Cleared first so a recycled holder drops its previous avatars; a null avatar
                // list leaves the grid empty.
                adapter.clear();
                if (data.getAvatars() != null) {
                    // More than 4 avatars show only the first 4. Four or fewer are shown in full.
                    if (data.getAvatars().size() > 4) {
                        List<String> list = data.getAvatars().subList(0, 4);
                        adapter.addAll(list);
                    } else {
                        adapter.addAll(data.getAvatars());
                    }
                }
                tvName.setText(data.getName());
            }

            private class AvatarAdapter extends RecyclerArrayAdapter<String> {
                AvatarAdapter(Context context) {
                    super(context);
                }

                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ViewHolder(parent);
                }

                private class ViewHolder extends BaseViewHolder<String> {
                    CircleImageView circleImageView;

                    public ViewHolder(ViewGroup itemView) {
                        super(itemView, R.layout.multi_avatar_item);
                        circleImageView = $(R.id.iv_avatar);
                    }

                    @Override
                    public void setData(String avatar) {
                        // Each URL is loaded with the orgnizationOther display options.
                        ImageLoader.getInstance().displayImage(avatar, circleImageView,
                                LoadImage.orgnizationOther);
                    }
                }
            }
        }
    }
}

/*
 * Shows the chosen sync targets in a RecyclerView and picks a row layout for each item from its
 * avatar type. Type 2 gets a nested two-column grid of up to four avatar images, and every other
 * type gets one circular avatar. getViewType and OnCreateViewHolder work as a pair: the int
 * returned for a position is the viewType the factory receives. Images load through the shared
 * ImageLoader singleton, using display options from LoadImage.
 */
package com.tr.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.TargetSourceData;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.EUtil;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class SourceSyncTargetSelectedAdapter extends RecyclerArrayAdapter<TargetSourceData> {
    public SourceSyncTargetSelectedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        TargetSourceData item = getItem(position);
        return item.getAvatarType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 and any unknown type both get the single-avatar holder; for example, type 0 or
        // type 3 falls through to the return after the switch.
        switch (viewType) {
            case 1:
                return new ViewHolder(parent);
            case 2:
                return new MultiAvatarViewHolder(parent);
        }
        return new ViewHolder(parent);
    }

    /**
     * 获取所有的数据
     */
    @Override
    public ArrayList<TargetSourceData> getAllData() {
        return new ArrayList<>(mObjects);
    }

    private class MultiAvatarViewHolder extends BaseViewHolder<TargetSourceData> {
        /**
         * Field initializers run after the super constructor, so $ finds this view in the already
         * inflated multi-avatar layout, and the constructor below can use it.
         */
        EasyRecyclerView recyclerView_avatar = $(R.id.recyclerView_avatar);
        Adapter adapter;

        MultiAvatarViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.selected_target_source_multi_avatar_item);
            recyclerView_avatar.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // Each holder owns its own inner adapter, so a recycled holder keeps its grid and only
            // swaps the contents.
            adapter = new Adapter(getContext());
            recyclerView_avatar.setAdapter(adapter);
        }

        @Override
        public void setData(TargetSourceData data) {
            // Holders are reused for other rows, so the old avatars are cleared first; otherwise
            // they would stay beside the new ones. A null avatar list leaves the grid empty.
            adapter.clear();
            if (data.getAvatars() != null) {
                // at most four avatars fit the 2x2 grid
                if (data.getAvatars().size() > 4) {
                    // For example, seven avatars give subList(0, 4), so only the first four are
                    // shown.
                    adapter.addAll(data.getAvatars().subList(0, 4));
                } else {
                    adapter.addAll(data.getAvatars());
                }
            }
        }

        private class Adapter extends RecyclerArrayAdapter<String> {
            public Adapter(Context context) {
                super(context);
            }

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(parent);
            }
        }


        private class ViewHolder extends BaseViewHolder<String> {
            CircleImageView circleImageView = $(R.id.iv_avatar);

            public ViewHolder(ViewGroup itemView) {
                super(itemView, R.layout.multi_avatar_item);
            }

            @Override
            public void setData(String avatar) {
                ImageLoader.getInstance().displayImage(avatar, circleImageView, LoadImage.orgnizationOther);
            }
        }
    }

    private class ViewHolder extends BaseViewHolder<TargetSourceData> {
        CircleImageView avatar = $(R.id.avatar_iv);

        ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.source_sync_target_selected_item);
        }

        @Override
        public void setData(TargetSourceData data) {
            ImageLoader.getInstance().displayImage(EUtil.getWebPicUrl(data.getAvatar()), avatar, LoadImage.mHyDefaultHead);
        }
    }
}

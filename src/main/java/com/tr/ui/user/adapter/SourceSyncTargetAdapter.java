/*
 * Lists selectable sync targets, each a TargetSourceData whose avatar type picks either a
 * single-avatar row or a row with a 2x2 mosaic of up to four avatars. Both row kinds draw a
 * checked or unchecked box from the item's selected flag, and the holders here only read that
 * flag. Single-avatar rows also show a section header with the item's initial when it differs from
 * the previous item's, so the list is expected to arrive grouped by that initial.
 */
package com.tr.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.TargetSourceData;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class SourceSyncTargetAdapter extends RecyclerArrayAdapter<TargetSourceData> {
    public SourceSyncTargetAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        TargetSourceData targetSourceData = getItem(position);
        // Type 2 gets the multi-avatar holder; 1 and every other value use the single-avatar
        // ViewHolder.
        return targetSourceData.getAvatarType();
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = new ViewHolder(parent);
                break;
            case 2:
                viewHolder = new MultiAvatarViewHolder(parent);
                break;
            default:
                viewHolder = new ViewHolder(parent);
                break;

        }
        return viewHolder;
    }

    private class ViewHolder extends BaseViewHolder<TargetSourceData> {
        TextView tvInitial;
        LinearLayout llInitial;
        CircleImageView avatar;
        TextView name;
        ImageView iv_select;

        ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.source_sync_target_single_avatar_item);
            tvInitial = $(R.id.tv_initial);
            llInitial = $(R.id.ll_initial);
            avatar = $(R.id.avatar);
            name = $(R.id.tv_name);
            iv_select = $(R.id.iv_select);
        }

        @Override
        public void setData(TargetSourceData object) {

            // The checkbox image follows isSelected on each bind.
            if (object.isSelected()) {
                iv_select.setImageResource(R.drawable.demand_me_need_checkbox_activated);
            } else {
                iv_select.setImageResource(R.drawable.demand_me_need_checkbox_default);
            }
            name.setText(object.getName());
            ImageLoader.getInstance().displayImage(object.getAvatar(), avatar, LoadImage.mHyDefaultHead);
            // The first row always opens a section with its initial.
            if (getAdapterPosition() == 0) {
                llInitial.setVisibility(View.VISIBLE);
                tvInitial.setText("" + object.getCharName());
            } else {
                // Later rows show a header only when their initial differs from the row above.
                // Joining with "" turns the value into a String, so equals compares text. Example:
                // previous "A" and current "A" hides the header; previous "A" and current "B"
                // shows "B". Items that share an initial must sit next to each other, or the same
                // letter heads several sections.
                if (!("" + getItem(getAdapterPosition() - 1).getCharName()).equals("" + object.getCharName())) {
                    // A changed but empty initial hides the header rather than showing a blank
                    // one.
                    if (!TextUtils.isEmpty("" + object.getCharName())) {
                        tvInitial.setText("" + object.getCharName());
                        llInitial.setVisibility(View.VISIBLE);
                    } else {
                        llInitial.setVisibility(View.GONE);
                    }
                } else {
                    llInitial.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public ArrayList<TargetSourceData> getAllData() {
        // Returns a new ArrayList copied from mObjects, so changes to the result don't alter the
        // adapter's own list; the items themselves stay shared.
        return new ArrayList<>(mObjects);
    }

    private class MultiAvatarViewHolder extends BaseViewHolder<TargetSourceData> {
        EasyRecyclerView recyclerView_avatar;
        TextView tvName;
        Adapter adapter;
        ImageView iv_select;
        MultiAvatarViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.target_source_multi_avatar_item);
            recyclerView_avatar=$(R.id.recyclerView_avatar);
            // Two columns, so the at most four avatars form a 2x2 mosaic.
            recyclerView_avatar.setLayoutManager(new GridLayoutManager(getContext(), 2));
            adapter=new Adapter(getContext());
            recyclerView_avatar.setAdapter(adapter);
            iv_select = $(R.id.iv_select);
            tvName = $(R.id.tv_name);
        }


        @Override
        public void setData(TargetSourceData object) {
            if (object.isSelected()) {
                iv_select.setImageResource(R.drawable.demand_me_need_checkbox_activated);
            } else {
                iv_select.setImageResource(R.drawable.demand_me_need_checkbox_default);
            }
            // Clears avatars left from the reused holder's previous row, then binds at most the
            // first four: 6 avatars bind entries 0 to 3.
            adapter.clear();
            if (object.getAvatars().size() > 4) {
                adapter.addAll(object.getAvatars().subList(0, 4));
            } else {
                adapter.addAll(object.getAvatars());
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
                // Loads each avatar URL into its round image view with the orgnizationOther
                // display options.
                ImageLoader.getInstance().displayImage(data, circleImageView, LoadImage.orgnizationOther);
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
    }
}

/*
 * Renders TabItem entries as text cells in a recycler list, styling each cell by its selected
 * flag. The owner sets the small-layout flag and optional background drawables on the adapter.
 * Each ViewHolder reads these fields from the enclosing adapter: the flag when the holder is
 * built, the drawables each time it binds. A custom drawable overrides the built-in selected or
 * unselected background, and the text color switches between white and the common black.
 */
package com.tr.ui.widgets.gridTabView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;

public class Adapter extends RecyclerArrayAdapter<TabItem> {

    private boolean isSmaller;

    public void setSmaller(boolean smaller) {
        this.isSmaller = smaller;
    }

    public Adapter(Context context) {
        super(context);
    }

    private Drawable selectedBackground;

    private Drawable unSelectedBackground;

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setUnSelectedBackground(Drawable unSelectedBackground) {
        this.unSelectedBackground = unSelectedBackground;
    }

    /**
     * viewType is ignored, so every row uses the same holder type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TabItem> {
        TextView tvName;

        public ViewHolder(ViewGroup itemView) {
            // The layout is chosen once per holder from isSmaller at creation time, so changing
            // the flag later affects only holders created afterwards.
            super(itemView, isSmaller ? R.layout.item_grid_tab_view_small : R.layout.item_grid_tab_view);
            tvName = $(R.id.tv_name);
        }

        @Override
        public void setData(TabItem data) {
            super.setData(data);
            tvName.setText(data.getName());
            // Both branches set text color and background, so a recycled view never keeps the
            // styling of the item it showed before.
            if (data.isSelected()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                if (selectedBackground != null) {
                    tvName.setBackground(selectedBackground);
                } else {
                    tvName.setBackgroundResource(R.drawable.bg_flow_selected);
                }
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black));
                if (unSelectedBackground != null) {
                    tvName.setBackground(unSelectedBackground);
                } else {
                    tvName.setBackgroundResource(R.drawable.bg_flow_unselect);
                }
            }
        }
    }
}

/*
 * Shows a list of enterprises, one layout for every view type, with each row holding an image
 * loaded from the item's picture path and the item's title.
 */
package com.tr.ui.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.company.model.SpecialDetail;
import com.utils.image.LoadImage;

public class EnterpriseAdapter extends RecyclerArrayAdapter<SpecialDetail.Enterprise> {

    public EnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Ignores viewType, since every enterprise uses the same row.
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SpecialDetail.Enterprise> {
        ImageView ivLogo = (ImageView) $(R.id.iv_logo);
        TextView tvName = (TextView) $(R.id.tv_name);


        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_for_enterprise);
        }

        @Override
        public void setData(SpecialDetail.Enterprise data) {
            // The shared ImageLoader loads asynchronously with the organization display options
            // from LoadImage. The request is tied to this ImageView, so a recycled row ends up
            // with its newest item's image.
            ImageLoader.getInstance().displayImage(data.getPicPath(), ivLogo, LoadImage.mOrganizationDefaultHead);
            tvName.setText(data.getSourceTitle());
        }
    }
}

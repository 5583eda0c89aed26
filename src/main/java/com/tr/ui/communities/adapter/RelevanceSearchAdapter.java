/*
 * Shows related-item search results and colours occurrences of the search key red in each title.
 * getViewType maps the item's numeric type to view type 0 or 1. OnCreateViewHolder turns 0 into a
 * person-style row with an avatar and a tag line, and anything else into a title-only row. Both
 * holders read the shared key field when they bind.
 */
package com.tr.ui.communities.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.demand.DemandASSOData;
import com.utils.common.Util;
import com.utils.image.LoadImage;

public class RelevanceSearchAdapter extends RecyclerArrayAdapter<DemandASSOData> {
    /**
     * Read at bind time, so after setKey only rows bound later show the new highlighting.
     */
    private String key;

    public RelevanceSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        DemandASSOData data = getItem(position);
        int resource = 0;
        // For example, type 7 maps to 0 and gets the person row, type 9 maps to 1, and a type
        // outside the listed values such as 12 also falls to 1.
        switch (data.type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                resource = 0;
                break;
            case 6:
            case 1:
            case 0:
            case 9:
            case 8:
            default:
                resource = 1;
                break;
        }
        return resource;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Any unknown view type also gets the title-only holder, so a holder is always created.
        switch (viewType) {
            case 0:
                viewHolder = new PersonViewHolder(parent);
                break;
            case 1:// 知识 和 需求
            default:
                viewHolder = new KnowledgeAndDemandViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private class PersonViewHolder extends BaseViewHolder<DemandASSOData> {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;

        PersonViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.community_relevance_person_item);
            ivAvatar = $(R.id.iv_avatar);
            tvName = $(R.id.tv_name);
            tvInfo = $(R.id.tv_info);
        }

        @Override
        public void setData(DemandASSOData data) {
            tvName.setText(Util.setKeyWordColor(data.title, key, Color.RED));
            // The tag field fills the second line under the highlighted name.
            tvInfo.setText(data.tag);
            // Types 4 and 5 fall back to the organization default head; all other types use the
            // person default.
            if (data.type == 4 || data.type == 5) {  //机构
                ImageLoader.getInstance().displayImage(data.picPath, ivAvatar, LoadImage.mOrganizationDefaultHead);
            } else {  //人
                ImageLoader.getInstance().displayImage(data.picPath, ivAvatar, LoadImage.mDefaultHead);
            }
        }
    }

    private class KnowledgeAndDemandViewHolder extends BaseViewHolder<DemandASSOData> {
        TextView tvName;

        KnowledgeAndDemandViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.community_relevance_knowledge_and_demand_item);
            tvName = $(R.id.tv_name);
        }

        @Override
        public void setData(DemandASSOData data) {
            // Only the highlighted title is bound; this row has no image.
            tvName.setText(Util.setKeyWordColor(data.title, key, Color.RED));
        }
    }
}

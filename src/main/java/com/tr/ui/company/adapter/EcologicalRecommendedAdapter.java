/*
 * Fills a sectioned recycler list of recommended results of four source kinds, using two row
 * layouts chosen by each item's source type. getViewType returns the source type.
 * OnCreateViewHolder maps 1, 2 and any unknown type to a people/client row, and 3 and 4 to a
 * knowledge/demand row. Each holder's setData then fills texts, icons and a section header. Both
 * holders read the shared counts array for their section titles, so setCounts must be called with
 * at least four entries before rows of the matching types are bound.
 */
package com.tr.ui.company.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.company.model.EcologicalRecommendedResult;
import com.tr.ui.widgets.CircleImageView;
import com.utils.display.DisplayUtil;
import com.utils.image.LoadImage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EcologicalRecommendedAdapter extends RecyclerArrayAdapter<EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean> {

    /**
     * One formatter instance is shared by every knowledge/demand row of this adapter, which the
     * inner holder classes reach through the outer instance. It renders creation times as
     * year-month-day hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Section totals by index: 0 people, 1 clients, 2 knowledge, 3 demand. For example, counts[2]
     * = 12 titles the knowledge section "知识(12)".
     */
    private int[] counts;

    public EcologicalRecommendedAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the given array reference as is; titles are read from it each time a row is bound, so
     * it should be set before the list shows items.
     */
    public void setCounts(int[] counts) {
        this.counts = counts;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new PeopleViewHolder(parent);
                break;
            case 2:
                holder = new PeopleViewHolder(parent);
                break;
            case 3:
                holder = new KnowledgeViewHolder(parent);
                break;
            case 4:
                holder = new KnowledgeViewHolder(parent);
                break;
            default:
                holder = new PeopleViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // The raw source type doubles as the view type, so only items with equal source types
        // share recycled holders.
        return getItem(position).getSourceType();
    }

    /**
     * Row for people (type 1) and clients (type 2): avatar, name with an optional tag icon, a
     * content line and a section header.
     */
    private class PeopleViewHolder extends BaseViewHolder<EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean> {
        CircleImageView ivAvatar = $(R.id.iv_avatar);
        TextView tvName = $(R.id.tv_name);
        TextView tvInfo = $(R.id.tv_info);
        TextView tvTitle = $(R.id.tv_title);
        ImageView ivIcon = $(R.id.iv_icon);
        LinearLayout llHeader = $(R.id.ll_header);

        PeopleViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_for_ecological_recommended_result_people);
        }

        @Override
        public void setData(EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean data) {
            switch (data.getSourceType()) {
                case 1:
                    ImageLoader.getInstance().displayImage(data.getSourcePath(), ivAvatar, LoadImage.mDefaultHead);
                    tvTitle.setText("人(" + counts[0] + ")");
                    ivIcon.setImageResource(R.drawable.relevance_people_icon);
                    Drawable drawable;
                    // For type 1 the tag icon depends on the item's type field: 1 gives
                    // contactusertag, and any other value gives tag_contact.
                    if (data.getType() == 1) {
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.contactusertag);
                    } else {
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.tag_contact);
                    }
                    // setCompoundDrawables draws with the bounds already on the drawable, so they
                    // are set to its minimum size first; without this the tag would have empty
                    // bounds. A 10 dp gap then separates the tag from the name.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvName.setCompoundDrawables(drawable, null, null, null);
                    tvName.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 10));
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(data.getSourcePath(), ivAvatar, LoadImage.mOrganizationDefaultHead);
                    tvTitle.setText("客户(" + counts[1] + ")");
                    ivIcon.setImageResource(R.drawable.relevance_client_icon);
                    break;
            }

            // The header with section title and icon is shown only on items flagged as first. It
            // is explicitly hidden otherwise, because a recycled view may still be showing it.
            if (data.isFirst()) {
                llHeader.setVisibility(View.VISIBLE);
            } else {
                llHeader.setVisibility(View.GONE);
            }

            tvName.setText(data.getSourceName());

            tvInfo.setText(data.getContent());
        }
    }

    /**
     * Row for knowledge (type 3) and demand (type 4): title, publisher with creation time, and a
     * section header.
     */
    private class KnowledgeViewHolder extends BaseViewHolder<EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean> {
        TextView tvName = $(R.id.tv_name);
        TextView tvTitle = $(R.id.tv_title);
        ImageView ivIcon = $(R.id.iv_icon);
        LinearLayout llHeader = $(R.id.ll_header);
        TextView tvInfo = $(R.id.tv_info);

        KnowledgeViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_for_knowledge_and_demand);
        }

        @Override
        public void setData(EcologicalRecommendedResult.NewWordsResultVOListBean.ResultBean data) {
            tvName.setText(data.getSourceName());
            try{
                // getSourceCtime is a string of epoch milliseconds. A non-numeric or null value
                // makes Long.parseLong throw, and the catch then shows only the publisher without
                // a time.
                String time = dateFormat.format(new Date(Long.parseLong(data.getSourceCtime())));
                tvInfo.setText("发布人：" + data.getSourceOwnerName() + "   时间：" + time);
            }catch (Exception e){
                e.printStackTrace();
                tvInfo.setText("发布人：" + data.getSourceOwnerName() );
            }

            // Picks the section title and icon for types 3 and 4. For example, counts[3] = 7 gives
            // "需求(7)".
            switch (data.getSourceType()) {
                case 3:
                    tvTitle.setText("知识(" + counts[2] + ")");
                    ivIcon.setImageResource(R.drawable.relevance_knowledge_icon);
                    break;
                case 4:
                    tvTitle.setText("需求(" + counts[3] + ")");
                    ivIcon.setImageResource(R.drawable.relevance_demand_icon);
                    break;
            }

            if (data.isFirst()) {
                llHeader.setVisibility(View.VISIBLE);
            } else {
                llHeader.setVisibility(View.GONE);
            }

        }

    }
}

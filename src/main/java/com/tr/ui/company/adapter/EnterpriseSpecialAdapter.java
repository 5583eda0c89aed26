/*
 * Lists enterprise columns with a single layout, showing each column's name and a line stating how
 * many companies it holds.
 */
package com.tr.ui.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.ui.company.model.EnterpriseSpecial;

public class EnterpriseSpecialAdapter extends RecyclerArrayAdapter<EnterpriseSpecial.ColumnsBean> {
    public EnterpriseSpecialAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<EnterpriseSpecial.ColumnsBean> {
        TextView title = (TextView) $(R.id.title);
        TextView info = (TextView) $(R.id.info);


        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_for_enterprise_special);
        }

        @Override
        public void setData(EnterpriseSpecial.ColumnsBean data) {
            title.setText(data.getName());
            // The count sits between two fixed Chinese phrases, so a count of 8 gives "共收录8家公司".
            info.setText("共收录" + data.getCount() + "家公司");
        }
    }
}

/*
 * Shows a list of department entries, each with a name and a tick icon, and lets the user toggle
 * each entry's selection. The selected flag lives on the bean itself. The icon is redrawn from
 * that flag whenever a row is bound, and the flag is flipped in place when the icon is tapped. An
 * optional listener is then told which bean changed.
 */
package com.tr.ui.organization2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.ui.organization2.bean.StructureAdapterBean;

/**
 * desc: 拣选部门列表adapter
 * <p>
 */

public class DepartmentAdapter extends RecyclerArrayAdapter<StructureAdapterBean>{
    /**
     * This listener is optional: when it is null, taps still toggle the selection but nothing else
     * is told.
     */
    private SelectListener listener;

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public DepartmentAdapter(Context context) {
        super(context);
    }

    /**
     * The bean's own type is reported here, but every type gets the same department holder below.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DepartmentViewHolder(parent);
    }


    private class DepartmentViewHolder extends BaseViewHolder<StructureAdapterBean>{
        TextView tvName;
        ImageView ivSelect;
        DepartmentViewHolder(ViewGroup itemView) {
            super(itemView,R.layout.department_item);
            ivSelect= $(R.id.iv_select);
            tvName=$(R.id.tv_name);
        }

        @Override
        public void setData(final StructureAdapterBean data) {
            tvName.setText(data.getName());
            if(data.isSelecte()){
                ivSelect.setImageResource(R.drawable.org_department_select);
            }else{
                ivSelect.setImageResource(R.drawable.org_department_unselect);
            }
            // The click listener is replaced on each bind, so it always acts on the bean this
            // recycled row currently shows.
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared bean's flag is flipped first and the icon is redrawn from it, so
                    // the listener sees the new state. For example, an unselected entry is already
                    // marked selected when select() is called.
                    data.setSelecte(!data.isSelecte());
                    ivSelect.setImageResource(data.isSelecte()? R.drawable.org_department_select :R.drawable.org_department_unselect);
                    if(null!=listener){
                        listener.select(data);
                    }
                }
            });

        }
    }
    public interface SelectListener{
        void select(StructureAdapterBean data);
    }
}

/*
 * Declares a RecyclerArrayAdapter over InterlocutionBean items with the base class's three
 * constructors, which start empty or from an array or a list of items. Its inner holder wraps an
 * item view it is given and passes data straight to the base setData without binding any widgets.
 */
package com.tr.ui.organization2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.model.upgrade.bean.response.InterlocutionBean;

import java.util.List;

public class QaListAdapter extends RecyclerArrayAdapter<InterlocutionBean> {
    
    public QaListAdapter(Context context) {
        super(context);
    }

    public QaListAdapter(Context context, InterlocutionBean[] objects) {
        super(context, objects);
    }

    public QaListAdapter(Context context, List<InterlocutionBean> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Unlike holders built from a parent and a layout id, this one takes an already inflated item
     * view.
     */
    class ViewHolder extends BaseViewHolder<InterlocutionBean> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(InterlocutionBean data) {
            super.setData(data);
        }
    }
}

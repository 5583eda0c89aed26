/*
 * Displays CustomBean entries as rows built from a layout with a top margin. addItem records the
 * bean and appends a row showing its name and content. The row's delete icon removes both the row
 * and the bean. No click or removal events are passed to callers, and getCustomField returns the
 * beans still shown.
 */
package com.tr.ui.demand.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.demand.CustomBean;

import java.util.ArrayList;
import java.util.List;

public class IntervalCustomFieldView extends LinearLayout{
    /**
     * Checked only inside addItem, so call couldDelete before adding rows it should apply to.
     */
    private boolean couldDelte = true;
    private ArrayList<CustomBean> beans;
    public IntervalCustomFieldView(Context context) {
        super(context);
        init();
    }

    public IntervalCustomFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntervalCustomFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IntervalCustomFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void couldDelete(boolean couldDelete) {
        this.couldDelte = couldDelete;
    }

    private void init() {
        beans = new ArrayList<>();
    }

    public void addItem(final CustomBean bean) {
        beans.add(bean);
        // Inflated with no parent, so the row gets its layout params from the addView call at the
        // end.
        final View view = inflate(getContext(), R.layout.item_for_custom_demand_margin_top_ten, null);
        view.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntervalCustomFieldView.this.removeView(view);
                // The bean list is trimmed along with the row, so getCustomField no longer
                // includes a deleted entry.
                beans.remove(bean);
            }
        });
        // Rows added while this is false keep no visible delete icon and so cannot be removed from
        // the screen.
        if (!couldDelte){
            view.findViewById(R.id.iv_delete).setVisibility(GONE);
        }
        TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_label.setText(bean.getName());
        tv_content.setText(bean.getContent());

        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up here.
     */
    public List<CustomBean> getCustomField(){
        return beans;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

/*
 * Shows a list of CustomBean entries as inflated rows, each with the bean's name, its content and
 * a delete icon. It keeps the beans in a list that follows the order of the child rows. addItem
 * appends a row. updateField replaces the row at a position or appends one. A row click reports
 * its bean and current child position to ItemClickListener. The delete icon removes both row and
 * bean, then reports the remaining count to RemoveFieldListener. couldDelete affects only rows
 * created after it is called.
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

public class CustomFieldView extends LinearLayout {
    private ItemClickListener listener;
    private RemoveFieldListener removeFieldListener;
    private Context context;
    /**
     * Read only while a row is being built, so changing it leaves existing rows' delete icons as
     * they are.
     */
    private boolean couldDelete = true;
    /**
     * Position i here matches child row i, as long as rows are added and removed only through this
     * class.
     */
    private ArrayList<CustomBean> beans;

    public CustomFieldView(Context context) {
        super(context);
        init(context);
    }

    public CustomFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void couldDelete(boolean couldDelete) {
        this.couldDelete = couldDelete;
    }

    private void init(Context context) {
        beans = new ArrayList<>();
        this.context = context;
    }

    public void addItem(CustomBean bean) {
        beans.add(bean);
        // -1 tells initItem to append the row at the end instead of inserting it.
        initItem(bean, -1);
    }

    /**
     * 初始化子Item控件, 插入到指定的位置
     */
    private void initItem(final CustomBean bean, int index) {
        final View view = inflate(getContext(), R.layout.item_for_custom_demand, null);
        view.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and its bean are removed together, which keeps the list and the children
                // in the same order.
                CustomFieldView.this.removeView(view);
                beans.remove(bean);
                if (removeFieldListener != null) {
                    // This passes the count left after removal, not the removed position: deleting
                    // one of three rows passes 2.
                    removeFieldListener.remove(beans.size());
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is clicked, so it follows earlier deletions.
                    listener.itemClick(bean, CustomFieldView.this.indexOfChild(view));
                }
            }
        });
        // Hiding the icon with GONE removes its space from the row layout as well.
        if (!couldDelete) {
            view.findViewById(R.id.iv_delete).setVisibility(GONE);
        }
        TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_label.setText(bean.getName());
        tv_content.setText(bean.getContent());
        // Any other index inserts the row at that child position and shifts later rows down.
        if (index == -1) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void updateField(CustomBean bean, int index) {
        // With 3 beans, index 1 replaces bean 1 and puts a new row back at child 1. An index of 3
        // or -1 instead appends both bean and row.
        if (index > -1 && index < beans.size()) {//合法index
            beans.set(index, bean);
            // If removing the old row throws, the exception is only printed and the new row is
            // still inserted at index.
            try {
                removeViewAt(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            beans.add(bean);
            index = -1;
        }
        initItem(bean, index);
    }

    public List<CustomBean> getCustomField() {
        // This is the live list, so changes a caller makes to it are seen here but do not add or
        // remove rows.
        return beans;
    }

    public int getCustomSize() {
        return beans.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setRemoveFieldListener(RemoveFieldListener listener) {
        this.removeFieldListener = listener;
    }

    public interface ItemClickListener {
        void itemClick(CustomBean bean, int position);
    }

    public interface RemoveFieldListener {
        void remove(int position);
    }
}

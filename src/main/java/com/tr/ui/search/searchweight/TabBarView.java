/*
 * Builds a horizontal row of equal-width text cells that grows on demand. setTabBarCellData
 * creates any missing cells up to the requested index. A click on a cell highlights it through
 * setSelected and then reports its index to the registered listener. Selection lives only in each
 * cell's selected flag and text colour, not in a field of its own.
 */
package com.tr.ui.search.searchweight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排等宽的标签: setTabBarCellData(i, 文字) 建第 i 格, setSelected(i) 标出当前格, 点击一格时告诉
 * OnTabBarSelectedListener.
 */
public class TabBarView extends LinearLayout {

    public interface OnTabBarSelectedListener {
        void onCellSelected(int index);
    }

    private static final int COLOR_SELECTED = 0xff2f7fd3;
    private static final int COLOR_NORMAL = 0xff666666;

    private OnTabBarSelectedListener listener;

    public TabBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabBarSelectedListener(OnTabBarSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text of cell index, adding cells up to it when needed.
     */
    public void setTabBarCellData(int index, String text) {
        // Cells are appended one at a time, using the current child count as the new index.
        // Calling with index 2 on an empty bar creates cells 0, 1 and 2, and leaves 0 and 1 with
        // no text.
        while (getChildCount() <= index) {
            addCell(getChildCount());
        }
        ((TextView) getChildAt(index)).setText(text);
    }

    public void setSelected(int index) {
        // An index outside 0 to count-1, such as -1, leaves every cell unselected and grey.
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            cell.setSelected(i == index);
            cell.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void addCell(final int index) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cell.setTextColor(COLOR_NORMAL);
        cell.setBackgroundColor(Color.TRANSPARENT);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        cell.setPadding(0, pad, 0, pad);
        // The listener is read at click time, so one registered after the cell was built still
        // gets the event. Highlighting happens before the listener is called.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(index);
                if (listener != null) {
                    listener.onCellSelected(index);
                }
            }
        });
        // Width 0 with weight 1 splits the row evenly across all cells.
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}

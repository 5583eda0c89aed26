/*
 * Shows TabItem entries as toggleable cells in a four-column grid and reports the current
 * selection to a Listener after each tap. setData keeps its own list of the same TabItem objects,
 * so resetState restores the original membership and order while each item keeps its current
 * selected flag. A tap toggles the item, clears the others when singleSelect is on, notifies the
 * listener and then redraws the grid.
 */
package com.tr.ui.widgets.gridTabView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;

import java.util.ArrayList;
import java.util.List;

public class GridTabView extends LinearLayout {
    private Adapter adapter;
    private ArrayList<TabItem> oldItems;
    private Listener listener;
    //只允许单选
    private boolean singleSelect;


    public GridTabView(Context context) {
        super(context);
        init(context);
    }

    public GridTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setSmaller(boolean smaller) {
        if (adapter != null) {
            adapter.setSmaller(smaller);
        }
    }

    private void init(Context context) {
        adapter = new Adapter(context);
        // The view is inflated without a parent, so the root's XML layout_ attributes are not
        // applied before addView.
        EasyRecyclerView easyRecyclerView = (EasyRecyclerView) LayoutInflater.from(context).inflate(R.layout.grid_tab_view, null);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Names longer than 7 characters take 2 of the 4 columns; for example, an
                // 8-character name fills half a row and a 3-character name fills a quarter.
                return adapter.getItem(position).getName().length() > 7 ? 2 : 1;
            }
        });
        easyRecyclerView.setLayoutManager(gridLayoutManager);
        easyRecyclerView.setAdapter(adapter);
        addView(easyRecyclerView);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TabItem item = adapter.getItem(position);
                // The new state is captured before the single-select pass clears every item and is
                // then restored to the tapped item, so tapping a selected item in single mode
                // leaves nothing selected.
                item.setSelected(!item.isSelected());
                boolean selected = item.isSelected();
                if (singleSelect) {
                    for (TabItem tabItem : adapter.getAllData()) {
                        tabItem.setSelected(false);
                    }
                    item.setSelected(selected);
                }

                if (listener != null) {
                    // The listener gets a freshly built selection list before the grid is redrawn.
                    listener.selectedItem(getSelected());
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void resetState() {
        adapter.clear();
        adapter.addAll(oldItems);
    }

    public void setSelectedBackgroud(Drawable drawable) {
        adapter.setSelectedBackground(drawable);
    }

    public void setUnSelectedBackground(Drawable drawable) {
        adapter.setUnSelectedBackground(drawable);
    }

    /**
     * The adapter receives tabItems itself, while oldItems receives a separate list; a null
     * argument leaves oldItems empty.
     */
    public void setData(List<TabItem> tabItems) {
        if (oldItems == null)
            oldItems = new ArrayList<>();
        else
            oldItems.clear();

        if (tabItems != null) {
            for (TabItem tabItem : tabItems) {
                oldItems.add(tabItem);
            }
        }

        adapter.clear();
        adapter.addAll(tabItems);

    }

    public List<TabItem> getData() {
        return adapter.getAllData();
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Scans every adapter item in order and returns an empty list, never null, when none is
     * selected.
     */
    public ArrayList<TabItem> getSelected() {
        ArrayList<TabItem> selectedList = new ArrayList<>();
        for (TabItem item : adapter.getAllData()) {
            if (item.isSelected()) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

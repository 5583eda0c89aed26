/*
 * One static helper that wraps a string array in a one-line-per-item ArrayAdapter and sets it on
 * the given list.
 */
package com.tr.ui.people.cread.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 用文字数组填充列表
 */
public class MakeListView {

    public static ArrayAdapter<String> makelistviewAdapter(Context context, ListView listView, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        return adapter;
    }
}

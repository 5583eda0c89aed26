/*
 * Frame holding a ListView and, above it, a padded grey hint text that stays hidden until
 * showHint(true) is called; the caller decides when the list counts as empty, since nothing here
 * watches the adapter.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 白底列表，列表为空时显示一行灰色提示（“暂无消息”等）
 */
public class HintListView extends FrameLayout {

    public final ListView listView;
    private final TextView hintTv;

    public HintListView(Context context, String hint) {
        super(context);
        setBackgroundColor(0xffffffff);
        listView = new ListView(context);
        addView(listView);
        hintTv = new TextView(context);
        hintTv.setText(hint);
        hintTv.setTextColor(0xff999999);
        // 20dp converted to pixels using the screen density.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        hintTv.setPadding(padding, padding, padding, padding);
        hintTv.setVisibility(View.GONE);
        addView(hintTv);
    }

    public void showHint(boolean empty) {
        hintTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

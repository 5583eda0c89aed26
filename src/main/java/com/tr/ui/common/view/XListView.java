package com.tr.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、加载更多的列表（与 MyXListView 同一实现，回调接口为 XListView.IXListViewListener）
 */
public class XListView extends MyXListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

/*
 * Project list adapter fixed to the RECOMMEND project type.
 */
package com.tr.ui.tongren.home;

import android.content.Context;

import com.tr.ui.tongren.adapter.ProjectAdapter;

/**
 * 推荐项目列表
 */
public class TongRenRecommendProjectAdapter extends ProjectAdapter {

	public TongRenRecommendProjectAdapter(Context context) {
		super(context, ProjectType.RECOMMEND);
	}
}

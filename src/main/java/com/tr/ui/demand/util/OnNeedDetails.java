package com.tr.ui.demand.util;

/**
 * 需求详情页的片段向宿主页面回传数据（type 2 评论数，type 3 详情对象），并注册刷新监听
 */
public interface OnNeedDetails {
	void toNeedDetail(int type, Object obj);

	void getNeedRefresh(OnNeedRefresh refresh, int actionType);
}

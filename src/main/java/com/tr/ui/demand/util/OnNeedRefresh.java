package com.tr.ui.demand.util;

/**
 * 需求详情编辑后，通知已注册的页面用需求 id 重新加载
 */
public interface OnNeedRefresh {
	void getRefresh(String demandId);
}

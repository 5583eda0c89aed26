package com.tr.ui.demand.fragment;

import com.tr.ui.home.frg.DemandCategoryFragment;

/**
 * 发布需求的类型菜单：与首页的 DemandCategoryFragment 相同，每项打开对应的需求创建页面
 */
public class CreateDemandFragment extends DemandCategoryFragment {
}

/*
 * Holds one page of list results together with the total count, page size, index and type.
 */
package com.tr.ui.organization.model.cusandorg;

import java.util.List;

/**
 * 首页主体响应开始中列表数据
 * @className: CusAndOrg_Page
 */
public class CusAndOrg_Page {
    public int total;
    public List<PageItem> listResults;
    public int size;
    public int index;
    public int type;
}

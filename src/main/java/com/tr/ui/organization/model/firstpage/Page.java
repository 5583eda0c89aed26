/*
 * Holds one page of Item entries with the total count, size and index.
 */
package com.tr.ui.organization.model.firstpage;

import java.util.List;

/**
 * 首页主体响应开始中列表数据
 * @className: Page
 */
public class Page {
    public int total;
    public List<Item> listResults;
    public int size;
    public int index;
}

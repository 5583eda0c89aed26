package com.tr.ui.search.searchbean;

import java.io.Serializable;

/**
 * 搜索历史或筛选项: id 是条件的编号(文字), name 是显示的文字
 */
public class SearchHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
}

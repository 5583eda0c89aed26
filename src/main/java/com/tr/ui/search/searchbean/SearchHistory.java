package com.tr.ui.search.searchbean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索历史或筛选项: id 是条件的编号(文字), name 是显示的文字
 */
public class SearchHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;

    /** The id of the first entry shown under this name, or null when none is (or there is no list). */
    public static String idOfName(List<SearchHistory> lists, String name) {
        if (lists != null) {
            for (SearchHistory item : lists) {
                if (item.name.equals(name)) {
                    return item.id;
                }
            }
        }
        return null;
    }
}

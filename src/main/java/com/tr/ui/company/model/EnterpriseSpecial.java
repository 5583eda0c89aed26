package com.tr.ui.company.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 关键词专栏列表 */
public class EnterpriseSpecial implements Serializable {
    private static final long serialVersionUID = 1L;

    private int total;
    private List<ColumnsBean> columns;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ColumnsBean> getColumns() {
        if (columns == null) {
            columns = new ArrayList<ColumnsBean>();
        }
        return columns;
    }

    public static class ColumnsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String name;
        private int count; // 收录公司数

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

package com.tr.ui.company.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 某城市下的区县列表 */
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private List<ListRegionBean> listRegion;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ListRegionBean> getListRegion() {
        if (listRegion == null) {
            listRegion = new ArrayList<ListRegionBean>();
        }
        return listRegion;
    }

    public static class ListRegionBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String cname; // 地区名
        private long parentId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCname() {
            return cname == null ? "" : cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }
    }
}

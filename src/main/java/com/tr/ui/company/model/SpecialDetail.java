package com.tr.ui.company.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 专辑详情：封面和收录的企业 */
public class SpecialDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private long columnId;
    private String columnName;
    private String columnPic;
    private List<Enterprise> enterprise;

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnPic() {
        return columnPic;
    }

    public void setColumnPic(String columnPic) {
        this.columnPic = columnPic;
    }

    public List<Enterprise> getEnterprise() {
        if (enterprise == null) {
            enterprise = new ArrayList<Enterprise>();
        }
        return enterprise;
    }

    public static class Enterprise implements Serializable {
        private static final long serialVersionUID = 1L;

        private long sourceId;
        private String sourceTitle;
        private String picPath;

        public long getSourceId() {
            return sourceId;
        }

        public void setSourceId(long sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceTitle() {
            return sourceTitle;
        }

        public void setSourceTitle(String sourceTitle) {
            this.sourceTitle = sourceTitle;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }
    }
}

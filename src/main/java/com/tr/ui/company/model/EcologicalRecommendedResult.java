package com.tr.ui.company.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 点选生态词后的推荐结果：人、企业、知识、需求四类 */
public class EcologicalRecommendedResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private NewWordsResultVOListBean newWordsResultVOList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public NewWordsResultVOListBean getNewWordsResultVOList() {
        return newWordsResultVOList;
    }

    public static class NewWordsResultVOListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int peopleCount;
        private int customerCount;
        private int knowledgeCount;
        private int demandCount;
        private ArrayList<ResultBean> peopleList;
        private ArrayList<ResultBean> customerList;
        private ArrayList<ResultBean> knowledgeList;
        private ArrayList<ResultBean> demandList;

        public int getPeopleCount() {
            return peopleCount;
        }

        public int getCustomerCount() {
            return customerCount;
        }

        public int getKnowledgeCount() {
            return knowledgeCount;
        }

        public int getDemandCount() {
            return demandCount;
        }

        public ArrayList<ResultBean> getPeopleList() {
            if (peopleList == null) {
                peopleList = new ArrayList<ResultBean>();
            }
            return peopleList;
        }

        public ArrayList<ResultBean> getCustomerList() {
            if (customerList == null) {
                customerList = new ArrayList<ResultBean>();
            }
            return customerList;
        }

        public ArrayList<ResultBean> getKnowledgeList() {
            if (knowledgeList == null) {
                knowledgeList = new ArrayList<ResultBean>();
            }
            return knowledgeList;
        }

        public ArrayList<ResultBean> getDemandList() {
            if (demandList == null) {
                demandList = new ArrayList<ResultBean>();
            }
            return demandList;
        }

        /**
         * 一条结果。sourceType：1 人，2 企业，3 知识，4 需求
         */
        public static class ResultBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private long sourceId;
            private int sourceType;
            private int type; // 人：1 用户，2 人脉
            private int dataType; // 知识、需求的类型
            private String sourceName;
            private String sourcePath;
            private String sourceOwnerName;
            private String sourceCtime;
            private String content;
            private boolean first; // 本类的第一条，显示分类标题

            public long getSourceId() {
                return sourceId;
            }

            public void setSourceId(long sourceId) {
                this.sourceId = sourceId;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public String getSourcePath() {
                return sourcePath;
            }

            public void setSourcePath(String sourcePath) {
                this.sourcePath = sourcePath;
            }

            public String getSourceOwnerName() {
                return sourceOwnerName;
            }

            public String getSourceCtime() {
                return sourceCtime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }
        }
    }
}

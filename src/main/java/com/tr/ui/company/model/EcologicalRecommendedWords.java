package com.tr.ui.company.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 当前生态词 */
public class EcologicalRecommendedWords implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private ArrayList<NewWordsListBean> newWordsList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<NewWordsListBean> getNewWordsList() {
        if (newWordsList == null) {
            newWordsList = new ArrayList<NewWordsListBean>();
        }
        return newWordsList;
    }

    public static class NewWordsListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        public String name;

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

        /** 标签控件显示的文字 */
        @Override
        public String toString() {
            return name;
        }
    }
}

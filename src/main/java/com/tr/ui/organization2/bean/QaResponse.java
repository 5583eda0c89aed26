/*
 * Holds one page of MyAnswerBean answers with totalCount, pageNo and pageSize. Only list has a
 * getter, so the paging fields cannot be read from outside.
 */
package com.tr.ui.organization2.bean;

import com.tr.model.upgrade.bean.response.MyAnswerBean;

import java.util.ArrayList;

/**
 * 功能 内容问答响应类
 */
public class QaResponse {

    private int totalCount;
    private int pageNo;
    private int pageSize;
    private ArrayList<MyAnswerBean> list;

    public ArrayList<MyAnswerBean> getList() {
        return list;
    }
}

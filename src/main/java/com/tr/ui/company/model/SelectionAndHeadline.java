package com.tr.ui.company.model;

import com.tr.ui.home.model.HeadLineAndSelection;

import java.io.Serializable;
import java.util.List;

/** 一页精选和头条 */
public class SelectionAndHeadline implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalNum;
    private List<HeadLineAndSelection> headLineAndSelection;

    public int getTotalNum() {
        return totalNum;
    }

    public List<HeadLineAndSelection> getHeadLineAndSelection() {
        return headLineAndSelection;
    }
}

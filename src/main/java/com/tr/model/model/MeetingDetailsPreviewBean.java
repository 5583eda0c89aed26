/*
 * Pairs a meeting's detail bean with a list of JTFile pictures for preview. The getters and
 * setters store and return the same object references without copying.
 */
package com.tr.model.model;

import com.tr.model.obj.JTFile;

import java.io.Serializable;
import java.util.ArrayList;

public class MeetingDetailsPreviewBean implements Serializable {

    private MeetingDetailBean detailBean ;
    private ArrayList<JTFile> picList;

    public ArrayList<JTFile> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<JTFile> picList) {
        this.picList = picList;
    }

    public MeetingDetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(MeetingDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}

package com.tr.model.upgrade.bean.request;

import java.util.ArrayList;

public class BodyCategoryBean {
//    data: {"sourceType":1,"sourceId":80336,"sourceTitle":"财富投资",
// "tags":[{"fullPathName":"云服务"},{"fullPathName":"动力能源行业/"}]}
    public int sourceType;
    public String sourceId;
    public String sourceTitle;
    public int columnType;
    /**
     * Starts as an empty list rather than null, so entries can be added directly.
     */
    public ArrayList<LabelBean> directorys=new ArrayList<>();
}

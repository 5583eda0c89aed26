/*
 * Serializable wrapper for a list of metadata items. getData never returns null and stores the
 * list it creates, so items added to it stay.
 */
package com.tr.ui.tongren.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级元数据列表
 */
public class TongRenMetaDataListModel implements Serializable {
    private static final long serialVersionUID = 6622741931706236109L;

    private List<TongRenMetaDataModel> data;

    public List<TongRenMetaDataModel> getData() {
        if (data == null) {
            data = new ArrayList<TongRenMetaDataModel>();
        }
        return data;
    }

    public void setData(List<TongRenMetaDataModel> data) {
        this.data = data;
    }
}

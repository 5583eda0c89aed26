/*
 * The reply for a customer's chosen directories: a `success` flag and a list of `CategoryBean`
 * items.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

import com.tr.model.newcategory.CategoryBean;

/**
 * 客户已选目录：success 与目录列表（字段名 direcotory 与服务器一致）
 */
public class CustomerCatalogResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    /**
     * Typed as `ArrayList` rather than `List`, with only a getter, and null when the data leaves
     * it out.
     */
    private ArrayList<CategoryBean> direcotory;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<CategoryBean> getDirecotory() {
        return direcotory;
    }

}

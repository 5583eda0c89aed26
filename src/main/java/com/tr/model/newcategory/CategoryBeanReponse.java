package com.tr.model.newcategory;

import java.io.Serializable;

/**
 * Description: APP CATEGORY RESPONSE HANDLE
 */

public class CategoryBeanReponse implements Serializable {


    /**
     * Both fields stay null until assigned.
     */
    public Notification notification ;
    public CategoryListBean responseData ;
}

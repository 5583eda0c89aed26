/*
 * Serializable BaseModel result carrying a list of person categories, null until assigned rather
 * than empty.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.newcategory.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonCategoryResponse extends BaseModel implements Serializable {
    public ArrayList<PersonCategoryBean> categoryList;

}

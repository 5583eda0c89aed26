/*
 * Same shape as the category response: a BaseModel carrying a PersonCategoryBean list, null until
 * assigned.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.newcategory.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonPermissionResponse extends BaseModel implements Serializable {

    public ArrayList<PersonCategoryBean> categoryList;

}

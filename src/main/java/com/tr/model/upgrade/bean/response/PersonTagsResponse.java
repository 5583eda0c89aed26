/*
 * Serializable BaseModel result carrying a list of person tags, null until assigned.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.newcategory.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonTagsResponse extends BaseModel implements Serializable {
    public ArrayList<PersonTagBean> personTags;

}

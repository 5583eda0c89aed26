package com.tr.model.upgrade.bean.request;

import java.util.ArrayList;

/*categoryList:
userIdList:
personId:*/
public class SavePersonCategoryRequestBean {
    /**
     * Lists start null and must be created before ids are added.
     */
    public ArrayList<Long> categoryList;//类目id集合
    public ArrayList<Long> userIdList;
    public long personId;
}

package com.tr.model.upgrade.bean.request;

import java.util.ArrayList;

public class SaveFriendToCategoryRequestBean {
    /**
     * Both lists start null. Callers must create them before adding ids.
     */
    public ArrayList<Long> userIdList;
    public ArrayList<Long> categoryList;
}

package com.tr.model.upgrade.bean.request;

import java.util.ArrayList;

/*sysTid: "[113]"
tid: ""
personId: "1554115396158"*/
public class SavePersonTagBean {
    /**
     * Lists start null. The sample shows sysTid as a bracketed string and tid empty.
     */
    public ArrayList<Long> sysTid;//系统标签
    public ArrayList<Long> tid;//自定义标签
    public long personId;
}

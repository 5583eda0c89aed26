package com.tr.ui.people.model.params;

/**
 * 转人脉 请求
 */
public class RequestConvertToPeople {

    /**
     * 被联系人ID
     */
    public Long personId;
}

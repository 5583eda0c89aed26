package com.tr.model.newcategory;

import java.io.Serializable;

/**
 * Description: 请求公共参数处理
 */

public class Notification implements Serializable{

    /**
     * Both values are kept as plain strings, and nothing here parses or checks them.
     */
    public String notifInfo;
    public String notifCode;
}

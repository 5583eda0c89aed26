package com.tr.model.upgrade.bean.request;

public class ConnectionRequestBean {
    /**
     * Kept as a string even where the id looks numeric.
     */
    public String  id;//通过回显列表获取
}

/*
 * Holds two flags checked before a community is created, as boxed Booleans with getters only, so
 * either may be null when absent.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/** 创建社群的前置条件 */
public class CreatePrecondition implements Serializable {
    private static final long serialVersionUID = 8839274110296437065L;

    private Boolean regFlag; // 注册满足条件
    private Boolean userInfoFlag; // 个人资料完善

    public Boolean getRegFlag() {
        return regFlag;
    }

    public Boolean getUserInfoFlag() {
        return userInfoFlag;
    }
}

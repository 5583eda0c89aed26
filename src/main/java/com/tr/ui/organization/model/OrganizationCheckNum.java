/*
 * Holds the result of an organization-number availability check.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

/** 组织号是否可用：result 为 true 表示未被占用 */
public class OrganizationCheckNum implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when absent, which reads as "number taken".
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

/*
 * Holds only a `success` flag, which stays false when the reply leaves the field out.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

/**
 * 保存、删除等操作的结果：success 为是否成功
 */
public class SaveResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}

/*
 * Declares no request fields, only its serial version id.
 */
package com.tr.model.upgrade.bean.request;

import java.io.Serializable;

/**
 * 保存好友目录的请求体
 */
public class SaveFriendCategoryRequest implements Serializable {
    private static final long serialVersionUID = 1L;


}

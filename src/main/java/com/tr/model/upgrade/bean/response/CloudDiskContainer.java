/*
 * Serializable result pairing free space with a success flag; fileSize stays null until filled.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

/**
 * 查询云盘可用空间大小
 */
public class CloudDiskContainer implements Serializable {
    /**
     * 可用空间,单位byte
     */
    public Long fileSize;
    public boolean success;
}

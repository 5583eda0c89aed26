/*
 * Declares nothing beyond its serial version id.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

/**
 * 按 id 查询的文件详情
 */
public class FileDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;


}

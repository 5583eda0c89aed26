/*
 * Holds a public success flag plus the parsed Permission in result, which is null until assigned.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 功能 Permission Request  jiexi实体类
 */

public class PermissionResponse implements Serializable{
    public boolean success;
    public Permission result;

}

/*
 * Serializable holder of one int type selector, defaulting to 0.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 
 * @Description: 用户自己发布的项目或者自己参与的项目
 */
public class UserMessageType implements Serializable {
public  int type;
}

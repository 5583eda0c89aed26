package com.tr.ui.bizcard.bean;

/**
 * 即时通讯账号
 */
public class Im extends CardField<String> {
}

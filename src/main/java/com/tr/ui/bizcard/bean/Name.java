package com.tr.ui.bizcard.bean;

/**
 * 姓名
 */
public class Name extends CardField<NameItem> {
}

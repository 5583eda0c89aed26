package com.tr.ui.bizcard.bean;

/**
 * 电话
 */
public class Telephone extends CardField<TelephoneItem> {
}

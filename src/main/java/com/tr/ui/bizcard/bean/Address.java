package com.tr.ui.bizcard.bean;

/**
 * 地址
 */
public class Address extends CardField<AddressItem> {
}

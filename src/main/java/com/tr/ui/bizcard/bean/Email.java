package com.tr.ui.bizcard.bean;

/**
 * 电子邮箱
 */
public class Email extends CardField<String> {
}

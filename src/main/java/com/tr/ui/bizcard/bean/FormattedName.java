package com.tr.ui.bizcard.bean;

/**
 * 姓名全文
 */
public class FormattedName extends CardField<String> {
}

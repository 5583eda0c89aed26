package com.tr.ui.bizcard.bean;

/**
 * 职务
 */
public class Title extends CardField<String> {
}

package com.tr.ui.bizcard.bean;

/**
 * 网址
 */
public class Url extends CardField<String> {
}

/*
 * Single-method callback that receives a String on a positive click.
 */
package com.utils.common;

/**
 * 输入框按钮点击监听器
 */
public interface CustomDlgClickListener {

	public void onPositiveClick(String edittext);
}

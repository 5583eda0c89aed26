/*
 * Callback that the permission dialog shown here calls with 1 or 2 on confirm.
 */
package com.tr.ui.widgets;

public interface ModifyPermissionCallBack {

	public void callBack(int permission);

}

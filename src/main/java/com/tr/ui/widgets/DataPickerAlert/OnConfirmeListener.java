/*
 * Callback that receives a confirmed result as a single String.
 */
package com.tr.ui.widgets.DataPickerAlert;

public interface OnConfirmeListener {
    void result(String result);
}

/*
 * Dismissal callback carrying one untyped Object argument to the receiver.
 */
package com.tr.ui.widgets.DataPickerAlert;

public interface OnDismissListener {
    public void onDismiss(Object o);
}

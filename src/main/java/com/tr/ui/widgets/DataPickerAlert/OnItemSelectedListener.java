/*
 * Selection callback that receives the LoopView instance itself rather than a value.
 */
package com.tr.ui.widgets.DataPickerAlert;

public interface OnItemSelectedListener {
  void onItemSelected(final LoopView loopview);
}

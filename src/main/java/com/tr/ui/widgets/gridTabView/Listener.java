/*
 * Receives the full current selection list each time a grid cell is tapped.
 */
package com.tr.ui.widgets.gridTabView;

import java.util.ArrayList;

public interface Listener {
    void selectedItem(ArrayList<TabItem> selected);
}

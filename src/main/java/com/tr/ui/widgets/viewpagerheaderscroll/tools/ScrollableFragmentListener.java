/*
 * Callbacks a host gets when a scrollable page attaches to or detaches from a given position.
 */
package com.tr.ui.widgets.viewpagerheaderscroll.tools;

public interface ScrollableFragmentListener {

    public void onFragmentAttached(ScrollableListener listener, int position);

    public void onFragmentDetached(ScrollableListener listener, int position);

}

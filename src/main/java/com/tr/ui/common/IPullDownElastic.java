/*
 * Declares what an elastic pull-down header view must offer: its layout and height, tip and
 * last-update text, visibility of the arrow, progress bar and last-update line, animation control,
 * and a state switch keyed by the four int constants.
 */
package com.tr.ui.common;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {
    int RELEASE_To_REFRESH = 0;
    int PULL_To_REFRESH = 1;
    int REFRESHING = 2;
    int DONE = 3;

    View getElasticLayout();

    void clearAnimation();

    void setTips(String str);

    void showArrow(int visibility);

    void showProgressBar(int visibility);

    void showLastUpdate(int visibility);

    void setLastUpdateText(String str);

    void startAnimation(Animation animation);

    void changeElasticState(int state, boolean show);

    int getElasticHeight();
}

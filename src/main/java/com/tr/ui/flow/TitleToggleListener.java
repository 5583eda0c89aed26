/*
 * Toggles the image browser's title bar when the image is tapped: a visible bar becomes invisible,
 * and an invisible one becomes visible and is hidden again automatically. A GONE bar is left
 * unchanged.
 */
package com.tr.ui.flow;

import android.view.View;

import com.shizhefei.view.largeimage.LargeImageView;

class TitleToggleListener implements View.OnClickListener {

    final LargeImageView imgIv;
    final ImageBrowserActivity.ImageBrowserAdapter adapter;

    TitleToggleListener(ImageBrowserActivity.ImageBrowserAdapter adapter, LargeImageView imgIv) {
        this.adapter = adapter;
        this.imgIv = imgIv;
    }

    @Override
    public void onClick(View v) {

        if (adapter.activity.title_layout.getVisibility() == View.VISIBLE) {
            adapter.activity.title_layout.setVisibility(View.INVISIBLE);
        } else if (adapter.activity.title_layout.getVisibility() == View.INVISIBLE) {
            adapter.activity.title_layout.setVisibility(View.VISIBLE);
            // hide the title bar again after 5 seconds
            imgIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.activity.title_layout.setVisibility(View.INVISIBLE);
                }
            }, 5000);
        }
    }

}

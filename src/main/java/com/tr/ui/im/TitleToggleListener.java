package com.tr.ui.im;

import android.view.View;

import com.shizhefei.view.largeimage.LargeImageView;

class TitleToggleListener implements View.OnClickListener {
    final ChatImageBrowserActivity.ImageBrowserAdapter adapter;
    final LargeImageView imgIv;

    TitleToggleListener(ChatImageBrowserActivity.ImageBrowserAdapter adapter, LargeImageView largeImageView) {
        this.adapter = adapter;
        this.imgIv = largeImageView;
    }

    @Override
    public void onClick(View v) {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE; a tap toggles between them, and a layout left
        // GONE is not touched.
        if (this.adapter.activity.title_layout.getVisibility() == 0) {
            this.adapter.activity.title_layout.setVisibility(4);
        } else if (this.adapter.activity.title_layout.getVisibility() == 4) {
            this.adapter.activity.title_layout.setVisibility(0);
            // Hide the title bar again after five seconds
            this.imgIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each show posts its own hide, so several taps within five seconds queue
                    // several hides.
                    adapter.activity.title_layout.setVisibility(4);
                }
            }, 5000L);
        }
    }
}

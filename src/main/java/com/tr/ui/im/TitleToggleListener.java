package com.tr.ui.im;

import android.view.View;

import com.shizhefei.view.largeimage.LargeImageView;

class TitleToggleListener implements View.OnClickListener {
    final ChatImageBrowserActivity.ImageBrowserAdapter adapter;
    final LargeImageView imgIv;

    TitleToggleListener(ChatImageBrowserActivity.ImageBrowserAdapter adapter, LargeImageView imgIv) {
        this.adapter = adapter;
        this.imgIv = imgIv;
    }

    @Override
    public void onClick(View v) {
        // A tap toggles between VISIBLE and INVISIBLE; a layout left GONE is not touched.
        if (this.adapter.activity.title_layout.getVisibility() == View.VISIBLE) {
            this.adapter.activity.title_layout.setVisibility(View.INVISIBLE);
        } else if (this.adapter.activity.title_layout.getVisibility() == View.INVISIBLE) {
            this.adapter.activity.title_layout.setVisibility(View.VISIBLE);
            // Hide the title bar again after five seconds
            this.imgIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each show posts its own hide, so several taps within five seconds queue
                    // several hides.
                    adapter.activity.title_layout.setVisibility(View.INVISIBLE);
                }
            }, 5000L);
        }
    }
}

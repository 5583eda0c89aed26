/*
 * Handles taps on the label of a chat image in the browser, starting, pausing or resuming the
 * download of the original picture. State is kept in the label text and in the activity's shared
 * isDownLoadPause flag. Loading goes through the activity's showImageView with a loading dialog.
 */
package com.tr.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tr.model.obj.JTFile;
import com.tr.ui.cloudDisk.FileManagementActivity;

class OriginalImageClickListener implements View.OnClickListener {
    final ChatImageBrowserActivity.ImageBrowserAdapter adapter;
    final ImageView cancleIv;
    final TextView checkTv;
    final LinearLayout checkPicLayout;
    final JTFile jtFile;
    final LargeImageView imgIv;
    final String orgUrl;

    OriginalImageClickListener(ChatImageBrowserActivity.ImageBrowserAdapter adapter, TextView checkTv, JTFile jtFile, ImageView cancleIv, LargeImageView imgIv, String orgUrl, LinearLayout checkPicLayout) {
        this.adapter = adapter;
        this.checkTv = checkTv;
        this.jtFile = jtFile;
        this.cancleIv = cancleIv;
        this.imgIv = imgIv;
        this.orgUrl = orgUrl;
        this.checkPicLayout = checkPicLayout;
    }

    @Override
    public void onClick(View v) {
        // This branch runs only when the label contains neither "查看原图" nor "已完成", meaning a
        // download is showing progress.
        if (!this.checkTv.getText().toString().contains("查看原图")
                && !this.checkTv.getText().toString().contains("已完成")) {
            // Inside this branch the label test cannot match, so only a paused download resumes.
            // It restarts all Glide requests and reloads the original.
            if (this.checkTv.getText().toString().contains("查看原图") || this.adapter.activity.isDownLoadPause) {
                this.adapter.activity.isDownLoadPause = false;
                Glide.with(this.adapter.activity).resumeRequests();
                this.adapter.activity.showLoadingDialog("");
                this.adapter.activity.showImageView(this.imgIv, this.orgUrl, this.checkTv, this.cancleIv, this.checkPicLayout, true);
                return;
            }
            // Pausing Glide stops every request of this activity, not just this image. The label
            // then offers the original again with its formatted size, and the cancel icon is hidden.
            this.adapter.activity.isDownLoadPause = true;
            Glide.with(this.adapter.activity).pauseRequests();
            this.checkTv.setText("查看原图(" + FileManagementActivity.FormetFileSize(this.jtFile.getmFileSize()) + ")");
            this.cancleIv.setVisibility(View.GONE);
        } else if (!this.checkTv.getText().toString().contains("已完成")) {
            this.adapter.activity.isDownLoadPause = false;
            this.adapter.activity.showLoadingDialog("");
            this.adapter.activity.showImageView(this.imgIv, this.orgUrl, this.checkTv, this.cancleIv, this.checkPicLayout, true);
        }
    }
}

/*
 * Handles taps on the original-image label of one page in the image browser, either pausing the
 * activity's Glide requests or restarting the original-image download for that page. The label's
 * current text chooses the action, and the activity's isDownLoadPause flag records whether
 * requests are paused.
 */
package com.tr.ui.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tr.model.obj.DynamicPicturePath;
import com.tr.ui.cloudDisk.FileManagementActivity;

class OriginalImageClickListener implements View.OnClickListener {

    final TextView check_tv;
    final DynamicPicturePath dynamicPicturePath;
    final ImageView cancleIv;
    final int position;
    final LargeImageView imgIv;
    final LinearLayout check_pic_layout;
    final ImageBrowserActivity.ImageBrowserAdapter adapter;

    OriginalImageClickListener(ImageBrowserActivity.ImageBrowserAdapter adapter, TextView check_tv, DynamicPicturePath dynamicPicturePath, ImageView cancleIv, int position, LargeImageView imgIv, LinearLayout check_pic_layout) {
        this.adapter = adapter;
        this.check_tv = check_tv;
        this.dynamicPicturePath = dynamicPicturePath;
        this.cancleIv = cancleIv;
        this.position = position;
        this.imgIv = imgIv;
        this.check_pic_layout = check_pic_layout;
    }

    /**
     * A label containing neither 查看原图 nor 已完成 means a download is running, so a tap pauses Glide
     * and relabels to 查看原图(size). A tap on a label with 查看原图 resumes and reloads listMsg's
     * original URL at position. A label containing 已完成 makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        if (!check_tv.getText().toString().contains("查看原图")
                    && !check_tv.getText().toString().contains("已完成")) {
            // The else branch below runs only when the label shows neither string but
            // isDownLoadPause is already true; it then resumes instead of pausing again.
            if (!check_tv.getText().toString().contains("查看原图")
                        && !adapter.activity.isDownLoadPause) {
                //停止glide
                adapter.activity.isDownLoadPause = true;
                Glide.with(adapter.activity).pauseRequests();
                check_tv.setText("查看原图(" + FileManagementActivity.FormetFileSize(dynamicPicturePath.getFileSize()) + ")");
                cancleIv.setVisibility(View.GONE);
            } else {
                //重新开始加载glide
                adapter.activity.isDownLoadPause = false;
                Glide.with(adapter.activity).resumeRequests();
                String url = adapter.listMsg.get(position).getOrgUrl();
                adapter.activity.showLoadingDialog("");
                adapter.showImageView(imgIv, url, check_tv, cancleIv, check_pic_layout, true);
            }
        } else if (!check_tv.getText().toString().contains("已完成")) {
            //重新开始加载glide
            adapter.activity.isDownLoadPause = false;
            Glide.with(adapter.activity).resumeRequests();
            String url = adapter.listMsg.get(position).getOrgUrl();
            adapter.activity.showLoadingDialog("");
            adapter.showImageView(imgIv, url, check_tv, cancleIv, check_pic_layout, true);
        }
    }

}

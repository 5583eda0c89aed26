/*
 * Starts an image picker for a result, trying the gallery pick action first and then a generic
 * content chooser.
 */
package com.tr.ui.richeditor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * 从图库选一张图片，结果回到 activity 的 onActivityResult（data.getData() 为图片地址）
 */
public class PhotoUtil {

    public static final int REQUEST_CODE_PHOTO = 2016112;

    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.setType("image/*");
            try {
                activity.startActivityForResult(getContent, REQUEST_CODE_PHOTO);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, "没有可用的图库", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

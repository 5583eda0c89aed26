/*
 * Shows a card image decoded from a path in the launching intent and lets the user turn it in
 * 90-degree steps. Tapping rotate only turns the ImageView; the bitmap itself is not changed until
 * save. On save, a non-zero net rotation is baked into a new JPEG, and its path is returned under
 * the rotate-path key. With no net rotation, RESULT_OK is returned with no extra. Cancel finishes
 * without setting a result.
 */
package com.tr.ui.bizcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.bizcard.util.BitmapUtils;

/**
 * 名片图片旋转
 */
public class BizCardImageEditActivity extends BizCardBaseActivity {
    private TextView cancelTv;
    private TextView saveTv;
    private ImageView bizImageIv;
    private TextView rotateTv;
    private String bizImgPath;
    private String bizImgRotatePath;
    private Bitmap bizCardImg;
    /**
     * Total degrees turned, increasing by 90 per tap and never reset; only its remainder mod 360
     * is used when saving.
     */
    private int degree;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ocr_image_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cancelTv = findView(R.id.ocr_edit_img_cancel);
        saveTv = findView(R.id.ocr_edit_img_save);
        bizImageIv = findView(R.id.ocr_edit_img);
        rotateTv = findView(R.id.ocr_edit_img_rotate);
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable drawable = rotateTv.getCompoundDrawables()[0];
        // 左侧图标缩小为原尺寸的0.8
        drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.8), (int) (drawable.getMinimumHeight() * 0.8));
    }

    @Override
    protected void initData(Intent intent, Bundle savedInstanceState) {
        // The crop path wins; the rotate path is read only when the crop path is empty. If both
        // are empty, bizCardImg stays null and save adds no path.
        bizImgPath = intent.getStringExtra("com.tr.BizCardCropImagePath");
        if (!TextUtils.isEmpty(bizImgPath)) {
            bizCardImg = BitmapFactory.decodeFile(bizImgPath);
            bizImageIv.setImageBitmap(bizCardImg);
        } else {
            bizImgRotatePath = intent.getStringExtra("com.tr.BizCardRotateImagePath");
            if (!TextUtils.isEmpty(bizImgRotatePath)) {
                bizCardImg = BitmapFactory.decodeFile(bizImgRotatePath);
                bizImageIv.setImageBitmap(bizCardImg);
            }
        }
    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        rotateTv.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ocr_edit_img_cancel:
                finish();
                break;
            case R.id.ocr_edit_img_save:
                Intent intent = new Intent();
                // Four taps give 360 % 360 = 0, so the image is kept as is and no extra is added;
                // five taps give 450 % 360 = 90.
                if (this.degree % 360 > 0 && bizCardImg != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(this.degree % 360);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bizCardImg, 0, 0, bizCardImg.getWidth(), bizCardImg.getHeight(), matrix, false);
                    // createBitmap may return the source itself, so the source is recycled only
                    // when a new bitmap was made. The ImageView is cleared first so it never draws
                    // a recycled bitmap.
                    if (rotateBitmap != bizCardImg && !bizCardImg.isRecycled()) {
                        bizImageIv.setImageBitmap(null);
                        bizCardImg.recycle();
                    }
                    // The rotated copy is written as JPEG at quality 80.
                    String filePath = BitmapUtils.saveBitmap(rotateBitmap, Bitmap.CompressFormat.JPEG, 80);
                    if (rotateBitmap != null && !rotateBitmap.isRecycled()) {
                        rotateBitmap.recycle();
                    }
                    log("Rotated Path " + filePath);
                    intent.putExtra("com.tr.BizCardRotateImagePath", filePath);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ocr_edit_img_rotate:
                // Turns the view only; the pixels are rotated at save time.
                this.degree += 90;
                bizImageIv.setRotation(this.degree);
                log("Rotate " + this.degree);
                break;
        }
    }
}

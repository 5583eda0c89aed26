package com.tr.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.utils.common.EUtil;

/**
 * 加载网络图片，没有地址或加载失败时显示给定的默认图
 */
public class ImageLoader {

	public static void load(ImageView imageView, String url, int defaultRes) {
		if (imageView == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultRes);
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(EUtil.getWebPicUrl(url),
				imageView, options);
	}
}

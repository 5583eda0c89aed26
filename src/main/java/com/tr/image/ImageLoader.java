/*
 * Shows a network image in an ImageView through Universal Image Loader. An empty URL sets the
 * default resource directly; otherwise that resource is passed as the fallback.
 */
package com.tr.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.utils.common.EUtil;
import com.utils.image.LoadImage;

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
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(EUtil.getWebPicUrl(url),
				imageView, LoadImage.build(defaultRes));
	}
}

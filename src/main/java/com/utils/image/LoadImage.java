/*
 * Provides shared display options for the image loader, one per kind of picture, each naming the
 * placeholder shown while loading, for an empty address and on failure. All but the rounded-avatar
 * option come from build; that one adds exact stretched scaling and corners rounded with radius
 * 10. Several fields use the same drawable, so they show identical placeholders but remain
 * separate objects. The options are created once at class load and reused by every caller.
 */
package com.utils.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tr.R;

/**
 * universal-image-loader 的显示选项：各类默认图，内存与磁盘缓存
 */
public class LoadImage {

	/** 人的默认头像 */
	public static final DisplayImageOptions mDefaultHead = build(R.drawable.ic_default_avatar);
	/** 圆角的人默认头像 */
	public static final DisplayImageOptions mDefaultHeadRoundImage = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_avatar).showImageForEmptyUri(R.drawable.ic_default_avatar)
			.showImageOnFail(R.drawable.ic_default_avatar).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new RoundedBitmapDisplayer(10)).build();
	/** 动态里用户的默认头像 */
	public static final DisplayImageOptions mDefaultFlowHead = build(R.drawable.default_people_avatar);
	/** 会员/用户的默认头像 */
	public static final DisplayImageOptions mHyDefaultHead = build(R.drawable.default_people_avatar);
	/** 组织的默认头像 */
	public static final DisplayImageOptions mOrganizationDefaultHead = build(R.drawable.org_default_avator);
	/** 其它组织类图片（组织通知、渠道） */
	public static final DisplayImageOptions orgnizationOther = build(R.drawable.org_default_avator);
	/** 一般图片 */
	public static final DisplayImageOptions mDefaultImage = build(R.drawable.demand_defaultimg);
	/** 知识的默认图 */
	public static final DisplayImageOptions mKnowledgeDefaultImage = build(R.drawable.ic_default_avatar_knows);
	/** 社群头像 */
	public static final DisplayImageOptions community = build(R.drawable.avatar_community);
	/** 专题封面 */
	public static final DisplayImageOptions specialCover = build(R.drawable.demand_defaultimg);
	/** 专题里的知识 */
	public static final DisplayImageOptions specialKnowledge = build(R.drawable.ic_default_avatar_knows);
	/** 专题里的人脉 */
	public static final DisplayImageOptions specialContactAvatar = build(R.drawable.ic_default_avatar);
	/** 专题里的客户 */
	public static final DisplayImageOptions specialClientAvatar = build(R.drawable.no_avatar_client_organization);

	/** 以 defaultRes 为加载中、无地址和失败时的图 */
	public static DisplayImageOptions build(int defaultRes) {
		// Images are kept in both memory and disk caches, turned to their EXIF orientation, and
		// decoded as RGB_565, which takes two bytes per pixel instead of four but drops
		// transparency.
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}

/*
 * Shares one item to a social platform. Each public method fixes the platform name and hands the
 * same four fields to share, which fills a ShareParams and starts the share; the outcome is
 * reported only to the given listener.
 */
package com.tr.ui.home;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享到外部平台(微信好友、朋友圈、新浪微博、QQ): title, url, text and imageUrl go to the platform,
 * and how it ends comes back through listener.
 */
public class ShareUtils {

    public static void share_WxFriend(Context context, PlatformActionListener listener, String title,
                                      String url, String text, String imageUrl) {
        share("Wechat", listener, title, url, text, imageUrl);
    }

    public static void share_CircleFriend(Context context, PlatformActionListener listener, String title,
                                          String url, String text, String imageUrl) {
        share("WechatMoments", listener, title, url, text, imageUrl);
    }

    /**
     * For example, text "abc" with url "u" becomes "abc u"; a null text gives " u", and a null url
     * leaves the text alone.
     */
    public static void share_SinaWeibo(Context context, PlatformActionListener listener, String title,
                                       String url, String text, String imageUrl) {
        // 微博只有正文, 链接跟在文字后面
        share("SinaWeibo", listener, title, url, (text == null ? "" : text) + (url == null ? "" : " " + url), imageUrl);
    }

    public static void share_toMYQQFriend(Context context, PlatformActionListener listener, String title,
                                          String url, String text, String imageUrl) {
        share("QQ", listener, title, url, text, imageUrl);
    }

    /**
     * Builds a new Platform for every call and registers the listener before share is called, so
     * the listener receives this share's result.
     */
    private static void share(String platformName, PlatformActionListener listener, String title,
                              String url, String text, String imageUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = new Platform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}

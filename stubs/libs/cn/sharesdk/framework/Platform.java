// Stand-in for ShareSDK (not served by any registry): a share target; no target app is installed here, so a share reports that through the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    /** name is the platform's name, such as "Wechat", "WechatMoments", "SinaWeibo" or "QQ". */
    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the content to the platform's app. The app is not on this device, so the listener's
     * onError follows on the main thread: a WechatClientNotExistException for the WeChat
     * platforms, otherwise an IllegalStateException naming the platform.
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = name != null && name.startsWith("Wechat")
                ? new WechatClientNotExistException()
                : new IllegalStateException(name + " client is not installed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    /** What a share sends: title, text, link and image address. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public String toString() {
            return "ShareParams{title=" + title + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl + "}";
        }
    }
}

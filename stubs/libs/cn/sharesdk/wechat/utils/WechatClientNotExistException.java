// Stand-in for ShareSDK (not served by any registry): reported when the WeChat app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}

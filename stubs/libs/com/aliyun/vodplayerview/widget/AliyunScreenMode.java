// Stand-in for the Aliyun VOD player view (not served by any registry): small (in the page) or full screen.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}

// Stand-in for the Aliyun recorder SDK (not served by any registry): one recorded video part.
package com.aliyun.common.project;

public class Clip {

    private String path;
    private long durationMilli;
    private int mediaWidth;
    private int mediaHeight;
    private int gop;
    private int quality;

    public String getPath() {
        return path;
    }

    public long getDurationMilli() {
        return durationMilli;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public int getGop() {
        return gop;
    }

    public int getQuality() {
        return quality;
    }
}

// Stand-in for the Aliyun recorder SDK (not served by any registry): the clip list that com.aliyun.recorder.AliyunClipManager implements.
package com.aliyun.recorder.supply;

import java.util.List;

public interface AliyunIClipManager {

    void setMaxDuration(int duration);

    void setMinDuration(int duration);

    int getMaxDuration();

    int getMinDuration();

    int getDuration();

    int getPartCount();

    void deletePart();

    void deletePart(int index);

    void deleteAllPart();

    List<String> getVideoPathList();
}

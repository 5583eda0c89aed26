// Stand-in for the Aliyun VOD player (not served by any registry): the player's listener types.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }
}

/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer that is not rebuilt
 * here: only the members this library calls.
 */
package com.shuyu.gsyvideoplayer;

import com.dravator.gsyplayer.LiveGSYVideoPlayer;

/**
 * The one player that is playing, and its tag.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private LiveGSYVideoPlayer current;
    private String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Called by a player that starts: it becomes the current one. */
    public void setCurrent(LiveGSYVideoPlayer player, String playTag) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        this.playTag = playTag == null ? "" : playTag;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
        INSTANCE.current = null;
        INSTANCE.playTag = "";
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }
}

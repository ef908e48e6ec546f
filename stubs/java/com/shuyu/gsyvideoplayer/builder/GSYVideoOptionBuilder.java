/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer that is not rebuilt
 * here: only the members this library calls.
 */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Collects the options of a player; {@link #build(LiveGSYVideoPlayer)} hands the cover and the play
 * tag to it. The others, which only a real renderer would use, are accepted and not kept.
 */
public class GSYVideoOptionBuilder {

    private View thumbImageView;
    private String playTag;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        return this;
    }

    public GSYVideoOptionBuilder setSetUpLazy(boolean setUpLazy) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        return this;
    }

    public void build(LiveGSYVideoPlayer player) {
        player.setUp(playTag, thumbImageView);
    }
}

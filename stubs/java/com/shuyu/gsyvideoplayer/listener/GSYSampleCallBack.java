/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer that is not rebuilt
 * here: only the members this library calls.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Playback events; override the ones of interest.
 */
public class GSYSampleCallBack {

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}

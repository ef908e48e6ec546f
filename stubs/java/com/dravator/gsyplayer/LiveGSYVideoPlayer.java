/*
 * Stand-in for the app's live video player over GSYVideoPlayer (com.dravator.gsyplayer), a
 * video renderer that is not rebuilt here: only the members this library calls. It shows the
 * cover and a back button and keeps the play state; it renders no video.
 */
package com.dravator.gsyplayer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * A video player view.
 */
public class LiveGSYVideoPlayer extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;

    private final ImageView backButton;
    private View cover;
    private String playTag;
    private boolean fullscreen;
    private int state = STATE_IDLE;

    public LiveGSYVideoPlayer(Context context) {
        super(context);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Used by GSYVideoOptionBuilder.build. */
    public void setUp(String playTag, View cover) {
        this.playTag = playTag;
        if (this.cover != null) {
            removeView(this.cover);
        }
        this.cover = cover;
        if (cover != null) {
            addView(cover, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getBackButton() {
        return backButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    public boolean onBackFullscreen() {
        boolean was = fullscreen;
        fullscreen = false;
        return was;
    }

    /** Starts playing (there is no network check in this stand-in). */
    public void startPlayLogicJudgeWifi() {
        state = STATE_PLAYING;
        GSYVideoManager.instance().setCurrent(this, playTag);
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
        }
    }

    public void release() {
        state = STATE_IDLE;
    }
}

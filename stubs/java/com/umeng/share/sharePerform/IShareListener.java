/*
 * Stand-in for the app's share wrapper over UMeng (com.umeng.share), a share service that is not
 * rebuilt here: only the members this library calls.
 */
package com.umeng.share.sharePerform;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Told how a share went.
 */
public interface IShareListener {

    void onStart(SHARE_MEDIA shareMedia);

    void onResult(SHARE_MEDIA shareMedia);

    void onError(SHARE_MEDIA shareMedia, Throwable throwable);

    void onCancel(SHARE_MEDIA shareMedia);
}

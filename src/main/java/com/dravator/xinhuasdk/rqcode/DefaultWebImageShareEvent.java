/*
 * Acts as the share handler that CodeAnalyzeDialog creates when no custom one is set, opening a
 * share board for the image path through ShareManager.
 */
package com.dravator.xinhuasdk.rqcode;

import android.app.Activity;

import com.umeng.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DefaultWebImageShareEvent implements WebLongPressAction.CustomHandleShareEvent {

    private Activity activity;

    public DefaultWebImageShareEvent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPerformWebImageShare(String webResourcesPath) {
        // The path goes in as the fourth shareData argument with the other three null, and the
        // board is limited to five media targets.
        ShareManager shareManager = new ShareManager.Builder(activity)
                .shareData(null,null,null,webResourcesPath)
                .withShareBoard(true)
                .withInstallCheck(true)
                .supportH5Action(true)
                .shareBoardMode(2)
                .shareMedias(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE})
                .rowCount(10)
                .maxColumn(1)
                .build();
        shareManager.performShare();
    }
}

/*
 * Stand-in for the app's share wrapper over UMeng (com.umeng.share), a share service that is not
 * rebuilt here: only the members this library calls. It shares nothing: it records and logs what
 * was asked, and tells the listener that no share service is there.
 */
package com.umeng.share;

import android.app.Activity;
import android.util.Log;

import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

/**
 * A share request, built by {@link Builder}.
 */
public class ShareManager {

    private static ShareManager lastShare;

    private final Builder builder;

    private ShareManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * The share asked for last, or null.
     */
    public static ShareManager getLastShare() {
        return lastShare;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getDesc() {
        return builder.desc;
    }

    public String getUrl() {
        return builder.url;
    }

    public String getImageUrl() {
        return builder.imageUrl;
    }

    public void performShare() {
        lastShare = this;
        Log.i("ShareManager", "share asked: title=" + builder.title + " desc=" + builder.desc + " url=" + builder.url
                + " image=" + builder.imageUrl + " to " + Arrays.toString(builder.shareMedias));
        // The listener only ever gets onStart and then onError, with the first requested platform,
        // or null when the array is empty; onResult and onCancel are never called here, unlike a
        // working share.
        SHARE_MEDIA media = builder.shareMedias.length > 0 ? builder.shareMedias[0] : null;
        if (builder.shareListener != null) {
            builder.shareListener.onStart(media);
            builder.shareListener.onError(media, new UnsupportedOperationException("no share service in this build"));
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String desc;
        private String url;
        private String imageUrl;
        private SHARE_MEDIA[] shareMedias = SHARE_MEDIA.values();
        private IShareListener shareListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder shareData(String title, String desc, String url, String imageUrl) {
            this.title = title;
            this.desc = desc;
            this.url = url;
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder withShareBoard(boolean withShareBoard) {
            return this;
        }

        public Builder withInstallCheck(boolean withInstallCheck) {
            return this;
        }

        public Builder supportH5Action(boolean supportH5Action) {
            return this;
        }

        public Builder shareBoardMode(int shareBoardMode) {
            return this;
        }

        public Builder shareMedias(SHARE_MEDIA[] shareMedias) {
            this.shareMedias = shareMedias;
            return this;
        }

        public Builder rowCount(int rowCount) {
            return this;
        }

        public Builder maxColumn(int maxColumn) {
            return this;
        }

        public Builder shareListener(IShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        public ShareManager build() {
            return new ShareManager(this);
        }
    }
}

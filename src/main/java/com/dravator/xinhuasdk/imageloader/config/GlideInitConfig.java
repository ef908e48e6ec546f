/*
 * One shared settings object for image loading, with an SVG-support flag and an OkHttpClient that
 * stays null until set. The holder class is initialised on the first getInstance call, so the
 * JVM's class-loading rules create the instance lazily and exactly once.
 */
package com.dravator.xinhuasdk.imageloader.config;

import okhttp3.OkHttpClient;

public class GlideInitConfig {

    private boolean supportSvg = false;
    private OkHttpClient okHttpClient;

    private static class Holder {
        private static final GlideInitConfig INSTANCE = new GlideInitConfig();
    }

    private GlideInitConfig() {
        // The constructor overrides the false field initialiser, so SVG support starts out
        // enabled.
        supportSvg = true;
    }

    public static GlideInitConfig getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isSupportSvg() {
        return supportSvg;
    }

    public void setSupportSvg(boolean supportSvg) {
        this.supportSvg = supportSvg;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}

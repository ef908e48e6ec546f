/*
 * Holds the settings for a web-image long-press action: which items to offer, a respond flag, and
 * the two callback types that CodeAnalyzeDialog calls. The constructor is private, so instances
 * come only from Builder.builder(). The built action keeps the builder itself, and its settings
 * are read back through getBuilder.
 */
package com.dravator.xinhuasdk.rqcode;

public class WebLongPressAction {

    /**
     * This refers to the same Builder object, so setter calls made on it after building still
     * change what this action reports.
     */
    protected Builder mBuilder;


    private WebLongPressAction() {
    }

    /**
     * CodeAnalyzeDialog calls this with non-empty decoded text when the analyze item is clicked.
     */
    public interface CodeAnalyzeResult {
        /**
         * 二维码扫描的地址
         *
         * @param rqCodeAnalyzeResult 二维码解析结果
         */
        void onRqCodeAnalyzeResult(String rqCodeAnalyzeResult);
    }

    /**
     * CodeAnalyzeDialog calls this on a share click with a non-empty path, and uses
     * DefaultWebImageShareEvent when none was supplied.
     */
    public interface CustomHandleShareEvent {

        /**
         * 处理分享事件
         *
         * @param webResourcesPath 分享的图片地址或者分享的地址
         */
        void onPerformWebImageShare(String webResourcesPath);
    }


    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder mBuilder) {
        this.mBuilder = mBuilder;
    }

    public static WebLongPressAction.Builder newBuilder() {
        return new WebLongPressAction.Builder();
    }

    public static class Builder {

        /**
         * Every flag defaults to false and both callbacks default to null until a chained setter
         * sets them.
         */
        protected boolean isRespond;

        protected boolean isOpenWebImageSave;

        protected boolean isOpenWebImageRqCodeAnalyze;

        protected boolean isOpenWebImageShare;

        protected CodeAnalyzeResult mCodeAnalyzeResult;

        protected CustomHandleShareEvent mCustomHandleShareEvent;

        public boolean isRespond() {
            return isRespond;
        }

        /**
         * Each setter returns this for chaining, for example
         * newBuilder().openWebImageShare(true).openWebImageSave(true).builder().
         */
        public WebLongPressAction.Builder respond(boolean respond) {
            isRespond = respond;
            return this;
        }

        public boolean isOpenWebImageSave() {
            return isOpenWebImageSave;
        }

        public WebLongPressAction.Builder openWebImageSave(boolean openWebImageSave) {
            isOpenWebImageSave = openWebImageSave;
            return this;
        }

        public boolean isOpenWebImageRqCodeAnalyze() {
            return isOpenWebImageRqCodeAnalyze;
        }

        public WebLongPressAction.Builder openWebImageRqCodeAnalyze(boolean openWebImageRqCodeAnalyze) {
            isOpenWebImageRqCodeAnalyze = openWebImageRqCodeAnalyze;
            return this;
        }

        public boolean isOpenWebImageShare() {
            return isOpenWebImageShare;
        }

        public WebLongPressAction.Builder openWebImageShare(boolean openWebImageShare) {
            isOpenWebImageShare = openWebImageShare;
            return this;
        }

        public CodeAnalyzeResult getCodeAnalyzeResult() {
            return mCodeAnalyzeResult;
        }

        public WebLongPressAction.Builder codeAnalyzeResult(CodeAnalyzeResult mCodeAnalyzeResult) {
            this.mCodeAnalyzeResult = mCodeAnalyzeResult;
            return this;
        }

        public CustomHandleShareEvent getCustomHandleShareEvent() {
            return mCustomHandleShareEvent;
        }

        public WebLongPressAction.Builder customHandleShareEvent(CustomHandleShareEvent mCustomHandleShareEvent) {
            this.mCustomHandleShareEvent = mCustomHandleShareEvent;
            return this;
        }

        /**
         * 构建
         */
        public WebLongPressAction builder() {
            // Each call makes a new action, but every action built from this builder shares the
            // same builder instance.
            WebLongPressAction webLongPressAction = new WebLongPressAction();
            webLongPressAction.setBuilder(this);
            return webLongPressAction;
        }
    }


}

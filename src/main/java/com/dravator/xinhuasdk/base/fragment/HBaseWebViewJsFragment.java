/*
 * Connects a web page to native features through a JavaScript bridge and reports results back to
 * the page. initWidget registers an XyJavaScriptInterface that calls this fragment's callbacks.
 * Many callbacks are empty here. share, playVideo, chooseImage and confirm do real work and answer
 * through the notify methods, which run a webJSBridge function in the page via a "javascript:"
 * URL, some with a Gson-serialized argument. Video callbacks share the inherited gsyVideoPlayer
 * field and act on GSYVideoManager only when its current play tag equals this fragment's tag.
 * chooseImage and onActivityResult are paired through PictureConfig.CHOOSE_REQUEST.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.umeng.share.ShareManager;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.imageloader.loader.ImageLoader;
import com.dravator.xinhuasdk.imageloader.loader.PictureSelectorImageEngine;
import com.dravator.xinhuasdk.widget.dialog.CommonDialog;
import com.dravator.xinhuasdk.widget.webview.XyJavaScriptInterface;
import com.dravator.xinhuasdk.widget.webview.XyJavaScriptInterfaceCallBack;
import com.dravator.xinhuasdk.widget.webview.entity.JsonAlertOrToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonChooseImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonChooseImageParams;
import com.dravator.xinhuasdk.widget.webview.entity.JsonConfirmInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonConfirmParam;
import com.dravator.xinhuasdk.widget.webview.entity.JsonLoginParam;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonReadNewsStatusParam;
import com.dravator.xinhuasdk.widget.webview.entity.JsonShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for web fragments: subclasses inherit the bridge and the built-in share, video,
 * image and confirm handling, and supply behaviour for the empty callbacks by overriding them.
 */
public abstract class HBaseWebViewJsFragment extends HBaseWebViewFragment implements XyJavaScriptInterfaceCallBack {

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The parent's setup runs before the bridge is attached to mWebView on the next line.
        super.initWidget(savedInstanceState);

        // The interface receives this fragment as its callback, so calls the page makes on the
        // object registered under XyJavaScriptInterface.NAME arrive in the methods below.
        mWebView.addJavascriptInterface(new XyJavaScriptInterface(this, mContext, mWebView), XyJavaScriptInterface.NAME);

    }

    /**
     * Empty callbacks such as this one leave the page's request unanswered unless a subclass
     * overrides them.
     */
    @Override
    public void alert(JsonAlertOrToastInfo info) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void openBrowser(String url) {

    }

    @Override
    public void openScreen(String screenInfo) {

    }

    @Override
    public void getData(String params) {

    }

    @Override
    public void openNews(String data) {

    }

    @Override
    public void openComment(String params) {

    }

    @Override
    public void refreshComment() {
    }

    @Override
    public void login() {

    }

    /**
     * Shows a share board filled with the page's title, description, link and image. The listener
     * turns the outcome into shareSuccess, shareError or shareCancel in the page; onStart sends
     * nothing.
     */
    @Override
    public void share(JsonShareInfo info) {
        new ShareManager.Builder(getActivity())
                .shareData(info.getTitle(), info.getDesc(), info.getLink(), info.getImgUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        notifyJsShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        notifyJsShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        notifyJsShareCancel();
                    }
                })
                .build()
                .performShare();
    }

    @Override
    public void previewImage(int imgNum, List<JsonPicInfo> imgList) {

    }

    @Override
    public void playVideoFull(String videoAddress) {

    }

    /**
     * Overlays one native player on the web content at the position the page reports. The same
     * player instance is reused across calls.
     */
    @Override
    public void playVideo(JsonVideoInfo videoInfo) {
        // Any earlier playback on the existing player is released before it is set up again for
        // the new video.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.release();
        }
        // The player is created on the first call only and then kept in the field.
        if (null == gsyVideoPlayer) {
            gsyVideoPlayer = new LiveGSYVideoPlayer(mContext);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // AbsoluteLayout params let the player sit at an x/y offset inside the web view. The (int)
        // casts drop any fraction, so an offset of 12.7 becomes 12.
        AbsoluteLayout.LayoutParams absoluteLayoutParams = new AbsoluteLayout.LayoutParams(layoutParams);
        absoluteLayoutParams.y = (int) videoInfo.getOffsetY();
        absoluteLayoutParams.x = (int) videoInfo.getOffsetX();
        absoluteLayoutParams.height = (int) videoInfo.getHeight();
        absoluteLayoutParams.width = (int) videoInfo.getWidth();
        gsyVideoPlayer.setLayoutParams(absoluteLayoutParams);
        // The player is added only when it has no parent. Adding a view that already has a parent
        // throws, so repeated playVideo calls rely on this check.
        if (!(gsyVideoPlayer.getParent() instanceof ViewGroup)) {
            mWebView.addView(gsyVideoPlayer);
        }

        initVideoPlayer(videoInfo.getPoster(), videoInfo.getUrl());
    }

    /**
     * Builds the cover and options for gsyVideoPlayer and starts it. gsyVideoPlayer must already
     * exist, which playVideo ensures.
     */
    protected void initVideoPlayer(String imgDefaultUrl, String videoUrl) {
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // The cover is inflated without a root and handed to the builder as the thumbnail view.
        // The start icon on it starts playback the same way as the call at the end.
        View mCoverView = LayoutInflater.from(mContext).inflate(R.layout.video_player_cover_default_view, null);
        ImageView mDefaultVideoIv = mCoverView.findViewById(R.id.iv_player_cover);
        ImageView mStartIv = mCoverView.findViewById(R.id.iv_big_start);
        mStartIv.setVisibility(View.VISIBLE);
        mStartIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoPlayer.startPlayLogicJudgeWifi();
            }
        });
        ImageLoader.with(mContext)
                .isIgnorePicTextMode(false)
                .scale(1)
                .load(imgDefaultUrl)
                .into(mDefaultVideoIv);

        // Lazy setup, caching while playing and the play tag are set here. The tag is what the
        // completion callback and the readNews handlers compare against.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(mCoverView)
                .setUrl(videoUrl)
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(getVideoPlayTag())
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // When playback ends, fullscreen is exited first. All videos are released only
                    // if the manager's current tag is this fragment's, leaving other tagged
                    // playback alone. The player is then removed from the web view, so the next
                    // playVideo adds it again.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            gsyVideoPlayer.onBackFullscreen();
                        }
                        if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                            GSYVideoManager.releaseAllVideos();
                        }

                        if (gsyVideoPlayer.getParent() instanceof ViewGroup) {
                            mWebView.removeView(gsyVideoPlayer);
                        }
                    }

                    // After a play error the player is removed from the web view but not released.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        if (gsyVideoPlayer.getParent() instanceof ViewGroup) {
                            mWebView.removeView(gsyVideoPlayer);
                        }
                    }
                })
                .build(gsyVideoPlayer);

        gsyVideoPlayer.startPlayLogicJudgeWifi();
    }

    /**
     * A null or empty tag is ignored and the previous tag stays.
     */
    protected void setVideoPlayTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        this.videoPlayTag = tag;
    }

    protected String getVideoPlayTag() {
        // With no tag set, "defultWapPlayTag" is used. So after setVideoPlayTag("") the tag is
        // still the default.
        return TextUtils.isEmpty(this.videoPlayTag) ? "defultWapPlayTag" : this.videoPlayTag;
    }

    @Override
    public void playVrFull(String url) {

    }

    /**
     * When the page starts reading news, this fragment's video is paused. It is paused only if a
     * player exists and the manager's current tag matches this fragment's tag.
     */
    @Override
    public void readNews(String content) {
        if (null != gsyVideoPlayer && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            GSYVideoManager.onPause();
        }
    }

    /**
     * Same tag-checked pause as readNews.
     */
    @Override
    public void readNewsPlay() {
        if (null != gsyVideoPlayer && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void readNewsPaused() {

    }

    @Override
    public void readNewsStop() {

    }

    /**
     * The page's count caps the selection, and the camera entry shows only when sourceType
     * contains "camera". The result returns under PictureConfig.CHOOSE_REQUEST to onActivityResult
     * below.
     */
    @Override
    public void chooseImage(JsonChooseImageInfo info) {
        //图片选择
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .previewImage(true)
                .maxSelectNum(info.getCount())
                .isCamera(info.getSourceType().contains("camera"))
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .imageEngine(new PictureSelectorImageEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The pictures picked for chooseImage go back to the page, compressed files first.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // Any non-OK result, such as backing out of the picker, reports chooseImageCancel.
        if (resultCode != Activity.RESULT_OK) {
            notifyJsChooseImageCancel();
            return;
        }
        List<String> paths = new ArrayList<>();
        // Each picked item contributes its compressed path, or its original path when the
        // compressed one is empty.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(intent)) {
            paths.add(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
        }
        // An OK result with no items sends nothing to the page, because the notify method skips an
        // empty list.
        notifyJsChooseImageSuccess(paths);
    }

    @Override
    public void explore(String params) {

    }

    /**
     * Shows a two-button dialog with the page's title and button labels. Cancel sends the page's
     * cancel value and confirm sends its sure value through notifyConfirm, which drops an empty
     * value.
     */
    @Override
    public void confirm(final JsonConfirmInfo info) {
        CommonDialog commonDialog = new CommonDialog.Builder(getActivity())
                .setTitle(info.getTitle())
                .setConfirm(info.getBtnSure())
                .setCancel(info.getBtnCancel())
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onCancelClick() {
                        notifyConfirm(info.getCancelValue());
                    }

                    @Override
                    public void onConfirmClick() {
                        notifyConfirm(info.getSureValue());
                    }

                    @Override
                    public void onContentInput(String content) {

                    }
                })
                .build();
        // The dialog is not shown once the activity is finishing. getActivity() is expected to be
        // non-null here.
        if (!getActivity().isFinishing()) {
            commonDialog.show();
        }
    }

    @Override
    public void hiddenAppbar() {

    }

    /**
     * A null param sends nothing. Otherwise the param is serialized by Gson and written straight
     * into the call as a JSON object literal.
     */
    public void notifyJsLoginSuccess(JsonLoginParam param) {
        if (null == param) {
            return;
        }
        mWebView.loadUrl("javascript: webJSBridge.loginSuccess(" + new Gson().toJson(param) + ")");
    }

    /**
     * Callbacks without data run the named webJSBridge function with no arguments.
     */
    public void notifyJsLoginCancel() {
        mWebView.loadUrl("javascript: webJSBridge.loginCancel()");
    }

    public void notifyJsLoginError() {
        mWebView.loadUrl("javascript: webJSBridge.loginError()");
    }

    public void notifyJsReadNewsEnd() {
        mWebView.loadUrl("javascript: webJSBridge.readNewsEnd()");
    }

    public void notifyJsReadNewsError() {
        mWebView.loadUrl("javascript: webJSBridge.readNewsError()");
    }

    /**
     * An empty or null status sends nothing. Otherwise the status is wrapped in
     * JsonReadNewsStatusParam and passed as its Gson JSON.
     */
    public void notifyJsReadNewsStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }

        JsonReadNewsStatusParam jsonReadNewsStatusParam = new JsonReadNewsStatusParam();
        jsonReadNewsStatusParam.setStatus(status);

        mWebView.loadUrl("javascript: webJSBridge.readNewsStatus(" + new Gson().toJson(jsonReadNewsStatusParam) + ")");
    }

    public void notifyJsShareSuccess() {
        mWebView.loadUrl("javascript: webJSBridge.shareSuccess()");
    }

    public void notifyJsShareError() {
        mWebView.loadUrl("javascript: webJSBridge.shareError()");
    }

    public void notifyJsShareCancel() {
        mWebView.loadUrl("javascript: webJSBridge.shareCancel()");
    }

    /**
     * A null or empty list sends nothing. Otherwise the paths go to the page inside a serialized
     * JsonChooseImageParams.
     */
    public void notifyJsChooseImageSuccess(List<String> imagePathList) {
        if (null == imagePathList || imagePathList.isEmpty()) {
            return;
        }
        JsonChooseImageParams jsonChooseImageParams = new JsonChooseImageParams();
        jsonChooseImageParams.setImgDatas(imagePathList);
        mWebView.loadUrl("javascript: webJSBridge.chooseImageSuccess(" + new Gson().toJson(jsonChooseImageParams) + ")");
    }

    public void notifyJsChooseImageCancel() {
        mWebView.loadUrl("javascript: webJSBridge.chooseImageCancel()");
    }

    public void notifyJsExplore() {
        mWebView.loadUrl("javascript: webJSBridge.explore()");
    }

    /**
     * Same pattern as readNewsStatus, but the status is wrapped in a JsonConfirmParam and sent to
     * webJSBridge.confirm.
     */
    public void notifyConfirm(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }

        JsonConfirmParam jsonReadNewsStatusParam = new JsonConfirmParam();
        jsonReadNewsStatusParam.setStatus(status);

        mWebView.loadUrl("javascript: webJSBridge.confirm(" + new Gson().toJson(jsonReadNewsStatusParam) + ")");
    }

}

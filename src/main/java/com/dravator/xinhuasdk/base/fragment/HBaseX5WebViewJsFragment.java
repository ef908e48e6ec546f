/*
 * Bridges a page shown in mWebView and native features: initWidget registers a JavaScript
 * interface that receives page calls through the XyJavaScriptInterfaceCallBack methods, and the
 * notifyJs methods answer by loading javascript: URLs that call functions on webJSBridge, often
 * with a Gson-built JSON argument. Sharing, image picking and confirm dialogs are handled here and
 * report their outcome back through those notify methods; picked images arrive later through
 * onActivityResult. Inline video is a player view laid over the web view at page-given
 * coordinates, and the gsyVideoPlayer field plus a play tag tie that player to the global
 * GSYVideoManager, so pausing and releasing only touch this fragment's video. The remaining
 * callbacks are empty and do nothing unless a subclass overrides them.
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

public abstract class HBaseX5WebViewJsFragment extends HBaseX5WebViewFragment implements XyJavaScriptInterfaceCallBack {
    /**
     * Runs the base setup first, then exposes an XyJavaScriptInterface under
     * XyJavaScriptInterface.NAME, built with this fragment as its callback, so page calls can be
     * routed to the methods below.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mWebView.addJavascriptInterface(new XyJavaScriptInterface(this, mContext, mWebView), XyJavaScriptInterface.NAME);
    }

    /**
     * This and the other empty callbacks ignore the page's request; a subclass must override them
     * to act on it.
     */
    @Override
    public void alert(JsonAlertOrToastInfo jsonAlertOrToastInfo) {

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
    public void getData(String handle) {

    }

    @Override
    public void openNews(String newsUrl) {

    }

    @Override
    public void openComment(String commentUrl) {

    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void login() {

    }

    @Override
    public void share(final JsonShareInfo shareInfo) {
        // Shows a share board for the page's title, description, link and image. The listener
        // turns each outcome into a page notification: onResult becomes shareSuccess, onError
        // becomes shareError and onCancel becomes shareCancel, while onStart sends nothing.
        new ShareManager.Builder(getActivity())
                .shareData(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getLink(), shareInfo.getImgUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        notifyJsShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        notifyJsShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        notifyJsShareCancel();
                    }
                })
                .build()
                .performShare();
    }

    @Override
    public void previewImage(int imgSelectedIndex, List<JsonPicInfo> imgList) {

    }

    @Override
    public void playVideoFull(String videoSrc) {

    }

    @Override
    public void playVideo(JsonVideoInfo videoInfo) {

        // An earlier player is released but kept as the same instance, so every call reuses one
        // view and only the first call creates it.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.release();
        }

        if (gsyVideoPlayer == null) {
            gsyVideoPlayer = new LiveGSYVideoPlayer(mContext);
        }

        // The match-parent and wrap-content sizes only seed the AbsoluteLayout params; x, y, width
        // and height are all replaced from videoInfo below, placing the player in the web view's
        // own coordinates.
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ll);
        // If the page sends fractional values, the int casts truncate them, so an offset of 120.7
        // becomes 120.
        layoutParams.y = (int) videoInfo.getOffsetY();
        layoutParams.x = (int) videoInfo.getOffsetX();

        layoutParams.height = (int) videoInfo.getHeight();
        layoutParams.width = (int) videoInfo.getWidth();

        gsyVideoPlayer.setLayoutParams(layoutParams);
        // A player with no parent is added; one still attached from an earlier call is left in
        // place rather than added a second time.
        if (!(gsyVideoPlayer.getParent() instanceof ViewGroup))
            mWebView.addView(gsyVideoPlayer);

        // The poster and URL go to initVideoPlayer, which also starts playback.
        initVideoPlayer(videoInfo.getPoster(), videoInfo.getUrl());

    }

    /**
     * Configures gsyVideoPlayer for one video and starts it; the field must already be non-null,
     * which playVideo ensures before calling.
     */
    protected void initVideoPlayer(String imgDefaultUrl, String videoUrl) {
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        //增加封面
        final View mCoverView = LayoutInflater.from(mContext).inflate(R.layout.video_player_cover_default_view, null);
        ImageView mDefaultVideoIv = (ImageView) mCoverView.findViewById(R.id.iv_player_cover);
        final ImageView mStartIv = (ImageView) mCoverView.findViewById(R.id.iv_big_start);
        mStartIv.setVisibility(View.VISIBLE);
        // Tapping the big start icon on the cover runs the same startPlayLogicJudgeWifi start that
        // this method also calls at its end.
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

        // The play tag set here marks the global GSYVideoManager's current video as this
        // fragment's, and the tag comparisons in the completion callback and in readNews depend on
        // it.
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

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        //全屏自动播放完之后也需要销毁
                        if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            gsyVideoPlayer.onBackFullscreen();
                        }
                        // The global release happens only when the manager's current tag is this
                        // fragment's, so a video started under another tag is left alone.
                        if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                            GSYVideoManager.releaseAllVideos();
                        }
                        // The finished player is detached from the web view; because it then has
                        // no parent, the next playVideo adds it back.
                        if (gsyVideoPlayer.getParent() instanceof ViewGroup)
                            mWebView.removeView(gsyVideoPlayer);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // On a play error the player is only detached, without the global release
                        // done on completion.
                        if (gsyVideoPlayer.getParent() instanceof ViewGroup)
                            mWebView.removeView(gsyVideoPlayer);
                    }

                }).build(gsyVideoPlayer);
        gsyVideoPlayer.startPlayLogicJudgeWifi();
    }

    /**
     * Empty tags are ignored, so the previous tag stays in force.
     */
    protected void setVideoPlayTag(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        this.videoPlayTag = tag;
    }

    protected String getVideoPlayTag() {
        // An unset or empty tag falls back to a fixed default, so every fragment that never calls
        // setVideoPlayTag shares that one tag.
        return TextUtils.isEmpty(videoPlayTag) ? "defultX5WapPlayTag" : videoPlayTag;
    }

    @Override
    public void playVrFull(String videoSrc) {

    }

    @Override
    public void readNews(String status) {
        // Pauses the global manager only when a player exists here and the manager's current tag
        // is this fragment's, leaving videos under other tags running.
        if (gsyVideoPlayer != null && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void readNewsPlay() {
        // Same check and pause as readNews.
        if (gsyVideoPlayer != null && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void readNewsPaused() {

    }

    @Override
    public void readNewsStop() {

    }

    @Override
    public void chooseImage(JsonChooseImageInfo jsonChooseImageParams) {
        // Opens the gallery for images with at most getCount selections; the camera entry is
        // offered only when sourceType contains "camera". Compression is on, which is why
        // onActivityResult prefers compressed paths, and the result returns to onActivityResult
        // under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .previewImage(true)
                .maxSelectNum(jsonChooseImageParams.getCount())
                .isCamera(jsonChooseImageParams.getSourceType().contains("camera"))
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .imageEngine(new PictureSelectorImageEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // chooseImage 选的图交回页面，压缩后的优先
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // Any result other than RESULT_OK, such as the user backing out, is reported to the page
        // as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            notifyJsChooseImageCancel();
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : PictureSelector.obtainMultipleResult(intent)) {
            // Example: an item whose compress path is empty contributes its original path, while
            // an item with a compress path contributes that path instead.
            paths.add(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
        }
        // If the result holds no items the list is empty and notifyJsChooseImageSuccess sends
        // nothing, so the page then hears neither success nor cancel.
        notifyJsChooseImageSuccess(paths);
    }

    @Override
    public void explore(String status) {

    }

    @Override
    public void confirm(final JsonConfirmInfo confirmInfo) {
        // Builds a dialog whose title and button labels come from the page; each button reports
        // its own value back through notifyConfirm, and text input is ignored.
        CommonDialog commonDialog = new CommonDialog.Builder(getActivity())
                .setTitle(confirmInfo.getTitle())
                .setConfirm(confirmInfo.getBtnSure())
                .setCancel(confirmInfo.getBtnCancel())
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

                    @Override
                    public void onCancelClick() {
                        notifyConfirm(confirmInfo.getCancelValue());
                    }

                    @Override
                    public void onConfirmClick() {
                        notifyConfirm(confirmInfo.getSureValue());
                    }

                    @Override
                    public void onContentInput(String content) {

                    }
                }).build();
        // The dialog is skipped while the activity is finishing, in which case the page gets no
        // confirm answer.
        if (!getActivity().isFinishing()) {
            commonDialog.show();
        }

    }

    @Override
    public void hiddenAppbar() {

    }


    /**
     * 通知js 登录成功
     */
    public void notifyJsLoginSuccess(JsonLoginParam jsonUser) {
        // A null user sends nothing, so the page receives no login callback at all.
        if (jsonUser == null)
            return;

        // The Gson output is spliced in as a JavaScript object literal, so loginSuccess receives
        // the object itself rather than a string.
        mWebView.loadUrl("javascript: webJSBridge.loginSuccess(" + new Gson().toJson(jsonUser) + ")");
    }

    /**
     * 通知js 登录取消
     */
    public void notifyJsLoginCancel() {
        mWebView.loadUrl("javascript: webJSBridge.loginCancel()");
    }

    /**
     * 通知js 登录异常
     */
    public void notifyJsLoginError() {
        mWebView.loadUrl("javascript: webJSBridge.loginError()");
    }

    /**
     * 通知js 阅读新闻结束
     */
    public void notifyJsReadNewsEnd() {
        mWebView.loadUrl("javascript: webJSBridge.readNewsEnd()");
    }

    /**
     * 通知js 阅读新闻异常
     */
    public void notifyJsReadNewsError() {
        mWebView.loadUrl("javascript: webJSBridge.readNewsError()");
    }

    /**
     * 通知js 阅读新闻播放状态
     */
    public void notifyJsReadNewsStatus(String status) {
        // An empty status is dropped; otherwise it is wrapped in JsonReadNewsStatusParam so
        // readNewsStatus receives a JSON object rather than a bare string.
        if (TextUtils.isEmpty(status))
            return;
        JsonReadNewsStatusParam readNewsStatusParam = new JsonReadNewsStatusParam();
        readNewsStatusParam.setStatus(status);
        mWebView.loadUrl("javascript: webJSBridge.readNewsStatus(" + new Gson().toJson(readNewsStatusParam) + ")");
    }

    /**
     * 通知Js  分享成功
     */
    public void notifyJsShareSuccess() {
        // Share outcomes carry no arguments; the page tells them apart only by which webJSBridge
        // function is called.
        mWebView.loadUrl("javascript: webJSBridge.shareSuccess()");
    }

    /**
     * 通知Js  分享失败
     */
    public void notifyJsShareError() {
        mWebView.loadUrl("javascript: webJSBridge.shareError()");
    }


    /**
     * 通知Js  分享取消
     */
    public void notifyJsShareCancel() {
        mWebView.loadUrl("javascript: webJSBridge.shareCancel()");
    }


    /**
     * 通知js   选择图片成功
     */
    public void notifyJsChooseImageSuccess(List<String> imgDatas) {
        // A null or empty list sends nothing; otherwise the paths are wrapped in
        // JsonChooseImageParams and serialized as the object argument of chooseImageSuccess.
        if (imgDatas == null || imgDatas.isEmpty())
            return;
        JsonChooseImageParams jsonChooseImageParams = new JsonChooseImageParams();
        jsonChooseImageParams.setImgDatas(imgDatas);
        mWebView.loadUrl("javascript: webJSBridge.chooseImageSuccess(" + new Gson().toJson(jsonChooseImageParams) + ")");
    }


    /**
     * 通知js  取消选择图片
     */
    public void notifyJsChooseImageCancel() {
        mWebView.loadUrl("javascript: webJSBridge.chooseImageCancel()");
    }

    /**
     * 通知js  explore
     */
    public void notifyJsExplore() {
        mWebView.loadUrl("javascript: webJSBridge.explore()");
    }

    /**
     * Sends the pressed confirm button's value as the status of a JSON object; an empty value
     * sends nothing, so a button whose value the page left empty produces no callback.
     */
    public void notifyConfirm(String s) {
        if (TextUtils.isEmpty(s))
            return;
        JsonConfirmParam jsonConfirmParam = new JsonConfirmParam();
        jsonConfirmParam.setStatus(s);
        mWebView.loadUrl("javascript: webJSBridge.confirm(" + new Gson().toJson(jsonConfirmParam) + ")");
    }
}

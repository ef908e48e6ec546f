/*
 * Declares the handlers the JavaScript bridge forwards to; the bridge calls each of them on the UI
 * thread. alert, share, previewImage, playVideo, chooseImage and confirm receive Gson-parsed
 * entities, and the rest get the page's strings unchanged. getAppInfo is the only one whose return
 * value is sent back to the page.
 */
package com.dravator.xinhuasdk.widget.webview;

import com.dravator.xinhuasdk.widget.webview.entity.JsonAlertOrToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonAppInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonChooseImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonConfirmInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonVideoInfo;

import java.util.List;

/**
 * App域调用的js接口
 */
public interface XyJavaScriptInterfaceCallBack {

    /**
     * 获取APP信息
     */
    JsonAppInfo getAppInfo();

    /**
     * Unlike the other entity handlers, this may receive null when the page passes no argument.
     */
    void alert(JsonAlertOrToastInfo alertOrToastInfo);

    /**
     * 打开内部链接
     */
    void openUrl(String url);


    /**
     * 打开外部链接
     */
    void openBrowser(String url);

    /**
     * Receives the page's argument as an unparsed string.
     */
    void openScreen(String urlContentJson);

    /**
     * 网络请求
     *
     * @param paramsJson 请求参数的json
     */
    void getData(String paramsJson);


    /*===============打开文章=======================*/
    void openNews(String dataJson);

    void openComment(String msgIdParam);

    /**
     * 刷新评论
     */
    void refreshComment();


    /**
     * 登陆
     */
    void login();

    /**
     * 分享
     */
    void share(JsonShareInfo jsonShareInfo);

    /**
     * 预览大图
     */
    void previewImage(int index, List<JsonPicInfo> imgList);


    /**
     * Gets the address exactly as the page sent it.
     */
    void playVideoFull(String videoAddress);

    /*=============图文页面支持=========================*/


    void playVideo(JsonVideoInfo videoInfo);

    void playVrFull(String url);

    void readNews(String content);

    void readNewsPlay();

    void readNewsPaused();

    void readNewsStop();

    /**
     * Called only with a non-null parsed entity.
     */
    void chooseImage(JsonChooseImageInfo jsonChooseImageInfo);

    void explore(String msgIdParam);

    /**
     * Called only with a non-null parsed entity.
     */
    void confirm(JsonConfirmInfo jsonConfirmInfo);

    void hiddenAppbar();


}

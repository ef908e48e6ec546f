/*
 * Declares the status codes 0 to 4 and the calls that switch a bound view to each status page,
 * with overloads that also set an image, a hint message or both. EmptyLoad implements it.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp;

import androidx.annotation.DrawableRes;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.Transport;

/**
 * 针对状态页操作api的规范
 */
public interface EmptyLoadEngine {

    /**无数据页面**/
    public static final int EMPTY_STATUS_NO_DATA=0;
    /**加载错误页面**/
    public static final int EMPTY_STATUS_ERROR=1;
    /**无网络页面**/
    public static final int EMPTY_STATUS_NO_NETWORK=2;
    /**加载中页面**/
    public static final int EMPTY_STATUS_LOADING=3;
    /**展示内容页面**/
    public static final int EMPTY_STATUS_SUCCESS=4;


    void showSuccess();

    void showLoading();

    void showLoading(final String loadingMessage);

    void showDataEmpty();

    /**
     * In EmptyLoad, an image id of -1 or a null message leaves that part of the page unchanged,
     * and the single-argument overloads pass exactly those values.
     */
    void showDataEmpty(@DrawableRes final int emptyImageRes, final String emptyHintMessage);

    void showDataEmpty(@DrawableRes int emptyImageRes);

    void showDataEmpty(String emptyHintMessage);

    void showLoadError();

    void showLoadError(@DrawableRes final int errorImageRes, final String errorHintMessage);

    void showLoadError(@DrawableRes int errorImageRes);

    void showLoadError(String errorHintMessage);

    void showNoNetWork();

    void showNoNetWork(@DrawableRes final int noNetWorkImageRes, final String noNetWorkHintMessage);

    void showNoNetWork(@DrawableRes int noNetWorkImageRes);

    void showNoNetWork(String noNetWorkHintMessage);



    /**
     * Attaches a Transport to a page class, the same hook the message and image overloads use
     * internally.
     */
    void setCallBackEvent(Class<? extends Callback> mTargetClass, Transport transport);
}

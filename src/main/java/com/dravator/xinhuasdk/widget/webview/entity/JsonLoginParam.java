package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 登录结果（webJSBridge.loginSuccess），由宿主的子类补充字段
 */
public class JsonLoginParam {
}

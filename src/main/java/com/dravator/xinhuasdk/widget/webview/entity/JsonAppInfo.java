package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 返回给页面的 APP 信息（webJSBridge.appInfo），由宿主的子类补充字段
 */
public class JsonAppInfo {
}

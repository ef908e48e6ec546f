package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 预览中的一张图片，由宿主的子类补充字段
 */
public class JsonPicInfo {
}

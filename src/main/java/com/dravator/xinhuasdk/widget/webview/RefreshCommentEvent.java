package com.dravator.xinhuasdk.widget.webview;

/**
 * 刷新评论的事件
 */
public class RefreshCommentEvent {
}

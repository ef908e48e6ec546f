/*
 * Holds the read-aloud status reported back to the page; the status is set here but never read.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 朗读状态（webJSBridge.readNewsStatus）：{"status": "playing|paused|stop"}
 */
public class JsonReadNewsStatusParam {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}

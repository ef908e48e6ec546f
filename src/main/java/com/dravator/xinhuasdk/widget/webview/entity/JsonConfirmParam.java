/*
 * Holds the status returned to the page once a confirm dialog is answered; it is write-only.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 确认框结果（webJSBridge.confirm）：{"status": "…"}
 */
public class JsonConfirmParam {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Holds the text and display length that a page sends for an alert or toast; it has getters only.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 页面 alert/toast 的参数：{"text": "…", "type": "short|long"}
 */
public class JsonAlertOrToastInfo {

    private String text;
    /**
     * Kept as a plain string, so any value the page sends is accepted here.
     */
    private String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}

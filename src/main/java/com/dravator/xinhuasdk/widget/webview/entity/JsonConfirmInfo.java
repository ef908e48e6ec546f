/*
 * Holds a confirm dialog's title and two button labels, and the value to return for each button;
 * it has getters only.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 页面确认框参数：标题、按钮文字，以及点击后回传给页面的值
 */
public class JsonConfirmInfo {

    private String title;
    private String btnSure;
    private String btnCancel;
    private String sureValue;
    private String cancelValue;

    /**
     * The class has no setters, so these values can only be filled in by reflection, as JSON
     * parsers do.
     */
    public String getTitle() {
        return title;
    }

    public String getBtnSure() {
        return btnSure;
    }

    public String getBtnCancel() {
        return btnCancel;
    }

    public String getSureValue() {
        return sureValue;
    }

    public String getCancelValue() {
        return cancelValue;
    }
}

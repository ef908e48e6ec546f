/*
 * Holds the picked images' data returned to the page; it is only written, through its setter.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

import java.util.List;

/**
 * 选图结果（webJSBridge.chooseImageSuccess）：{"imgDatas": ["…"]}
 */
public class JsonChooseImageParams {

    private List<String> imgDatas;

    public void setImgDatas(List<String> imgDatas) {
        this.imgDatas = imgDatas;
    }
}

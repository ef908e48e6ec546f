package com.dravator.xinhuasdk.widget.webview;

import android.support.v4.content.FileProvider;

/**
 * A separate subclass lets this be registered as a distinct provider.
 */
public class WebTakeImageProvider extends FileProvider {
}

/*
 * Subclasses androidx FileProvider without adding or overriding any behaviour.
 */
package com.dravator.xinhuasdk.widget.webview;

import androidx.core.content.FileProvider;

public class WebTakeImageProvider extends FileProvider {
}

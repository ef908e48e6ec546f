/*
 * Wraps the fragment_base_webview layout: an HAdvancedWebView, a progress bar, and a bottom bar
 * with back, forward and refresh buttons inside a bottom container. Inflation goes through bind,
 * which looks up all seven children by id in field order. It throws a NullPointerException that
 * names the first absent child, so every field of a returned instance is set. bind also accepts a
 * root inflated elsewhere, as long as it is a RelativeLayout.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

public final class FragmentBaseWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final ImageButton wapBack;

  @NonNull
  public final ImageButton wapForward;

  @NonNull
  public final ImageButton wapRefresh;

  @NonNull
  public final HAdvancedWebView webView;

  private FragmentBaseWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull RelativeLayout bottomView,
      @NonNull ProgressBar progressBarWeb, @NonNull ImageButton wapBack,
      @NonNull ImageButton wapForward, @NonNull ImageButton wapRefresh,
      @NonNull HAdvancedWebView webView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomView = bottomView;
    this.progressBarWeb = progressBarWeb;
    this.wapBack = wapBack;
    this.wapForward = wapForward;
    this.wapRefresh = wapRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped and the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching optional, but attachToParent
    // true does not allow a null parent.
    View root = inflater.inflate(R.layout.fragment_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebviewBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records its field name, and a break carries that name to the throw. So a
    // layout without wapForward reports "wapForward" even if wapRefresh and webView are missing
    // too.
    missingId: {
      missingId = "bottomContainer";
      FrameLayout bottomContainer = rootView.findViewById(R.id.bottom_container);
      if (bottomContainer == null) {
        break missingId;
      }

      missingId = "bottomView";
      RelativeLayout bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      missingId = "progressBarWeb";
      ProgressBar progressBarWeb = rootView.findViewById(R.id.progressBarWeb);
      if (progressBarWeb == null) {
        break missingId;
      }

      missingId = "wapBack";
      ImageButton wapBack = rootView.findViewById(R.id.wapBack);
      if (wapBack == null) {
        break missingId;
      }

      missingId = "wapForward";
      ImageButton wapForward = rootView.findViewById(R.id.wapForward);
      if (wapForward == null) {
        break missingId;
      }

      missingId = "wapRefresh";
      ImageButton wapRefresh = rootView.findViewById(R.id.wapRefresh);
      if (wapRefresh == null) {
        break missingId;
      }

      missingId = "webView";
      // The found view is assigned as HAdvancedWebView, so a different view class under the
      // webView id fails here with ClassCastException instead of the missing-view error.
      HAdvancedWebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        break missingId;
      }

      return new FragmentBaseWebviewBinding((RelativeLayout) rootView, bottomContainer, bottomView,
          progressBarWeb, wapBack, wapForward, wapRefresh, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

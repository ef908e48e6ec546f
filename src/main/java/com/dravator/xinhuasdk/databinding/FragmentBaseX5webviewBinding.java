/*
 * Wraps the fragment_base_x5webview layout, which has the same children and ids as the webview
 * binding above but holds an X5AdvancedWebView. The inflate overloads inflate the layout and hand
 * the root to bind. bind checks the bottom container, bottom bar, progress bar, the three
 * navigation buttons and finally the web view. It stops at the first id it cannot find and throws
 * with that field's name, so an instance exists only when all seven views were found.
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
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;

public final class FragmentBaseX5webviewBinding implements ViewBinding {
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
  public final X5AdvancedWebView webView;

  private FragmentBaseX5webviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull RelativeLayout bottomView,
      @NonNull ProgressBar progressBarWeb, @NonNull ImageButton wapBack,
      @NonNull ImageButton wapForward, @NonNull ImageButton wapRefresh,
      @NonNull X5AdvancedWebView webView) {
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
  public static FragmentBaseX5webviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller gets a detached root whose XML
    // layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseX5webviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches the view itself. The optional addView below
    // does it, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_base_x5webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseX5webviewBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId always holds the name of the view being looked up, so the break that follows a
    // failed lookup reports exactly that view. For example, a missing progressBarWeb stops the
    // search before wapBack and yields "Missing required view with ID: progressBarWeb".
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
      // The result is typed as X5AdvancedWebView, so a different view class registered under the
      // webView id fails with ClassCastException rather than reaching the null check.
      X5AdvancedWebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        break missingId;
      }

      return new FragmentBaseX5webviewBinding((RelativeLayout) rootView, bottomContainer,
          bottomView, progressBarWeb, wapBack, wapForward, wapRefresh, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

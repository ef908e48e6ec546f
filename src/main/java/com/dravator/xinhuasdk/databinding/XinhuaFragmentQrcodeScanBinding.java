/*
 * Wraps the QR-code scan fragment layout in typed view references. Each inflate overload loads the
 * layout unattached, optionally adds it to the parent, and passes the root to bind, which looks up
 * the title bar, status-bar background and scan view by ID. A binding is constructed only once all
 * three are found; the first missing one aborts with a NullPointerException naming its field.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.rqcode.scan.view.QRCodeScanView;
import com.dravator.xinhuasdk.widget.titlebar.CommonTitleBar;

public final class XinhuaFragmentQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final View vStatusBarBg;

  @NonNull
  public final QRCodeScanView zxingScanView;

  private XinhuaFragmentQrcodeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitleBar titleBar, @NonNull View vStatusBarBg,
      @NonNull QRCodeScanView zxingScanView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.vStatusBarBg = vStatusBarBg;
    this.zxingScanView = zxingScanView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XinhuaFragmentQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XinhuaFragmentQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params. Attaching is then
    // done explicitly, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.xinhua_fragment_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XinhuaFragmentQrcodeScanBinding bind(@NonNull View rootView) {
    String missingId;
    // Each break leaves the labeled block with missingId set, which skips the return and reaches
    // the throw. The lookups run in order, so only the first absent view is reported.
    missingId: {
      CommonTitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      View vStatusBarBg = rootView.findViewById(R.id.v_status_bar_bg);
      if (vStatusBarBg == null) {
        missingId = "vStatusBarBg";
        break missingId;
      }

      QRCodeScanView zxingScanView = rootView.findViewById(R.id.zxing_scan_view);
      if (zxingScanView == null) {
        missingId = "zxingScanView";
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new XinhuaFragmentQrcodeScanBinding((RelativeLayout) rootView, titleBar, vStatusBarBg,
          zxingScanView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

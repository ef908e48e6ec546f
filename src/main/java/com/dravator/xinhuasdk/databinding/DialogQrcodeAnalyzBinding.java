/*
 * Binds the dialog_qrcode_analyz layout, whose LinearLayout root contains three LinearLayout rows
 * and four TextViews. inflate creates the tree from the layout resource, optionally attaches it to
 * a parent, and hands it to bind. bind checks the seven IDs in a fixed order and returns a fully
 * populated binding, or throws NullPointerException naming the first missing field, so a caller
 * never sees a partly filled binding.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

public final class DialogQrcodeAnalyzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven view fields are final and set once by the private constructor, which only bind
   * calls, after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout llWebCodeAnalyze;

  @NonNull
  public final LinearLayout llWebImageSave;

  @NonNull
  public final LinearLayout llWebImageShare;

  @NonNull
  public final TextView tvAnalyzCancel;

  @NonNull
  public final TextView tvAnalyzeQrCode;

  @NonNull
  public final TextView tvWebImageSave;

  @NonNull
  public final TextView tvWebImageShare;

  private DialogQrcodeAnalyzBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWebCodeAnalyze, @NonNull LinearLayout llWebImageSave,
      @NonNull LinearLayout llWebImageShare, @NonNull TextView tvAnalyzCancel,
      @NonNull TextView tvAnalyzeQrCode, @NonNull TextView tvWebImageSave,
      @NonNull TextView tvWebImageShare) {
    this.rootView = rootView;
    this.llWebCodeAnalyze = llWebCodeAnalyze;
    this.llWebImageSave = llWebImageSave;
    this.llWebImageShare = llWebImageShare;
    this.tvAnalyzCancel = tvAnalyzCancel;
    this.tvAnalyzeQrCode = tvAnalyzeQrCode;
    this.tvWebImageSave = tvWebImageSave;
    this.tvWebImageShare = tvWebImageShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeAnalyzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeAnalyzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; addView attaches once when asked, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_qrcode_analyz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeAnalyzBinding bind(@NonNull View rootView) {
    // Records the name of the first view not found before leaving the block.
    String missingId;
    // A layout lacking only tv_webImageShare passes six checks and throws "Missing required view
    // with ID: tvWebImageShare"; the message carries the field name, not the resource ID name.
    missingId: {
      missingId = "llWebCodeAnalyze";
      LinearLayout llWebCodeAnalyze = rootView.findViewById(R.id.ll_web_code_analyze);
      if (llWebCodeAnalyze == null) {
        break missingId;
      }

      missingId = "llWebImageSave";
      LinearLayout llWebImageSave = rootView.findViewById(R.id.ll_web_image_save);
      if (llWebImageSave == null) {
        break missingId;
      }

      missingId = "llWebImageShare";
      LinearLayout llWebImageShare = rootView.findViewById(R.id.ll_web_image_share);
      if (llWebImageShare == null) {
        break missingId;
      }

      missingId = "tvAnalyzCancel";
      TextView tvAnalyzCancel = rootView.findViewById(R.id.tv_analyzCancel);
      if (tvAnalyzCancel == null) {
        break missingId;
      }

      missingId = "tvAnalyzeQrCode";
      TextView tvAnalyzeQrCode = rootView.findViewById(R.id.tv_analyzeQrCode);
      if (tvAnalyzeQrCode == null) {
        break missingId;
      }

      missingId = "tvWebImageSave";
      TextView tvWebImageSave = rootView.findViewById(R.id.tv_webImageSave);
      if (tvWebImageSave == null) {
        break missingId;
      }

      missingId = "tvWebImageShare";
      TextView tvWebImageShare = rootView.findViewById(R.id.tv_webImageShare);
      if (tvWebImageShare == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new DialogQrcodeAnalyzBinding((LinearLayout) rootView, llWebCodeAnalyze, llWebImageSave, llWebImageShare, tvAnalyzCancel, tvAnalyzeQrCode, tvWebImageSave, tvWebImageShare);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

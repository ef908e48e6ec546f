/*
 * Binds the fj_edittext_count layout: a LinearLayout root holding an InputText and a TextView.
 * inflate builds the view tree and bind resolves the two IDs, returning a binding only when both
 * exist.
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
import com.dravator.xinhuasdk.widget.text.InputText;

public final class FjEdittextCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputText etContent;

  @NonNull
  public final TextView tvNum;

  private FjEdittextCountBinding(@NonNull LinearLayout rootView, @NonNull InputText etContent,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FjEdittextCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FjEdittextCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false picks up the parent's layout params;
    // attaching, when requested, happens once through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fj_edittext_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FjEdittextCountBinding bind(@NonNull View rootView) {
    // Records the name of the first view not found before leaving the block.
    String missingId;
    // A root without etContent fails the first check, so tvNum is never looked up and the message
    // names etContent.
    missingId: {
      missingId = "etContent";
      InputText etContent = rootView.findViewById(R.id.etContent);
      if (etContent == null) {
        break missingId;
      }

      missingId = "tvNum";
      TextView tvNum = rootView.findViewById(R.id.tvNum);
      if (tvNum == null) {
        break missingId;
      }

      // The cast requires the top-level view to be a LinearLayout, or ClassCastException is
      // thrown.
      return new FjEdittextCountBinding((LinearLayout) rootView, etContent, tvNum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

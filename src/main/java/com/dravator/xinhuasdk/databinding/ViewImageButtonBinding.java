/*
 * Binds the image button layout, a LinearLayout root with one ImageView and one TextView, to typed
 * fields. Callers either call inflate, which creates the tree and then calls bind, or call bind on
 * a root they already have. bind checks both children by id and throws naming the first absent
 * field, so a returned binding never holds null views.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * ViewBinding的实现类
 */
public final class ViewImageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView titleBtnImage;

  @NonNull
  public final TextView titleBtnText;

  private ViewImageButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleBtnImage,
      @NonNull TextView titleBtnText) {
    this.rootView = rootView;
    this.titleBtnImage = titleBtnImage;
    this.titleBtnText = titleBtnText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root is created with no parent and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added here instead, so parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.view_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageButtonBinding bind(@NonNull View rootView) {
    // Set before each lookup so it names the view whose lookup failed. For example, a missing
    // title_btn_text gives a message ending in titleBtnText.
    String missingId;
    missingId: {
      missingId = "titleBtnImage";
      ImageView titleBtnImage = rootView.findViewById(R.id.title_btn_image);
      if (titleBtnImage == null) {
        break missingId;
      }

      missingId = "titleBtnText";
      TextView titleBtnText = rootView.findViewById(R.id.title_btn_text);
      if (titleBtnText == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the cast requires the root to be a LinearLayout.
      return new ViewImageButtonBinding((LinearLayout) rootView, titleBtnImage, titleBtnText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

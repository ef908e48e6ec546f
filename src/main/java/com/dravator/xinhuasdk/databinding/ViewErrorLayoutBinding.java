/*
 * Gives typed access to the error layout: a LinearLayout root holding a Loading widget, an image,
 * a nested LinearLayout and a text view. inflate creates the view tree and hands it to bind, which
 * finds the four children by id in field order. The private constructor runs only when all four
 * are found, so every public field of a returned binding is non-null. Callers who already hold an
 * inflated root can call bind directly.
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
import com.dravator.xinhuasdk.widget.load.Loading;

/**
 * ViewBinding的实现类
 */
public final class ViewErrorLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Loading animProgress;

  @NonNull
  public final ImageView imgErrorLayout;

  /**
   * Looked up by R.id.layout_error, unlike rootView, which is simply the view passed to bind.
   */
  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final TextView tvErrorLayout;

  private ViewErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull Loading animProgress,
      @NonNull ImageView imgErrorLayout, @NonNull LinearLayout layoutError,
      @NonNull TextView tvErrorLayout) {
    this.rootView = rootView;
    this.animProgress = animProgress;
    this.imgErrorLayout = imgErrorLayout;
    this.layoutError = layoutError;
    this.tvErrorLayout = tvErrorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so the throw at the end can report the
    // first one that is absent.
    String missingId;
    // Each null result breaks out of this block and skips the constructor. Lookups run in field
    // order, so if animProgress and imgErrorLayout are both missing, only animProgress is
    // reported.
    missingId: {
      missingId = "animProgress";
      Loading animProgress = rootView.findViewById(R.id.animProgress);
      if (animProgress == null) {
        break missingId;
      }

      missingId = "imgErrorLayout";
      ImageView imgErrorLayout = rootView.findViewById(R.id.img_error_layout);
      if (imgErrorLayout == null) {
        break missingId;
      }

      missingId = "layoutError";
      LinearLayout layoutError = rootView.findViewById(R.id.layout_error);
      if (layoutError == null) {
        break missingId;
      }

      missingId = "tvErrorLayout";
      TextView tvErrorLayout = rootView.findViewById(R.id.tv_error_layout);
      if (tvErrorLayout == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ViewErrorLayoutBinding((LinearLayout) rootView, animProgress, imgErrorLayout,
          layoutError, tvErrorLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

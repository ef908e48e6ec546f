/*
 * Binds the no-data placeholder layout, exposing its image and text as typed fields. Inflation and
 * binding share one path: inflate creates the tree and bind resolves both children by ID. bind
 * throws with the first missing field's name instead of returning a partial binding, so holders of
 * an instance can use both fields directly.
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
 * A view binding class for the {@link LinearLayout} root layout referenced by the {@code R.layout.layout_empty_no_data}
 * layout file.
 *
 * <p>Instances of this class should be obtained using the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} methods.
 */
public final class LayoutEmptyNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyNoData;

  @NonNull
  public final TextView tvEmptyNoData;

  /**
   * Private so that instances only come from a successful bind.
   */
  private LayoutEmptyNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmptyNoData, @NonNull TextView tvEmptyNoData) {
    this.rootView = rootView;
    this.ivEmptyNoData = ivEmptyNoData;
    this.tvEmptyNoData = tvEmptyNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated LinearLayout because attachToRoot is false; parent contributes layout
    // params only.
    View root = inflater.inflate(R.layout.layout_empty_no_data, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyNoDataBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "ivEmptyNoData";
      ImageView ivEmptyNoData = rootView.findViewById(R.id.ivEmptyNoData);
      if (ivEmptyNoData == null) {
        break missingId;
      }

      missingId = "tvEmptyNoData";
      TextView tvEmptyNoData = rootView.findViewById(R.id.tvEmptyNoData);
      if (tvEmptyNoData == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new LayoutEmptyNoDataBinding((LinearLayout) rootView, ivEmptyNoData, tvEmptyNoData);
    }
    // Only a break leads here, leaving missingId equal to the failed field's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the no-network placeholder layout to an ImageView and a TextView. Either inflate overload
 * inflates the layout and delegates to bind. bind searches the tree for both IDs in order and
 * either builds the binding or throws naming the missing child. Field names, IDs and messages all
 * use the spelling ivEmptyNoNetWork and tvEmptyNoNetWork, so renaming one side breaks the lookup.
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
 * A view binding class for the {@link LinearLayout} root layout referenced by the {@code R.layout.layout_empty_no_network}
 * layout file.
 *
 * <p>Instances of this class should be obtained using the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} methods.
 */
public final class LayoutEmptyNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyNoNetWork;

  @NonNull
  public final TextView tvEmptyNoNetWork;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private LayoutEmptyNoNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmptyNoNetWork, @NonNull TextView tvEmptyNoNetWork) {
    this.rootView = rootView;
    this.ivEmptyNoNetWork = ivEmptyNoNetWork;
    this.tvEmptyNoNetWork = tvEmptyNoNetWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout itself instead of the parent view.
    View root = inflater.inflate(R.layout.layout_empty_no_network, parent, false);
    if (attachToParent) {
      // Manual attach; throws NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyNoNetworkBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "ivEmptyNoNetWork";
      ImageView ivEmptyNoNetWork = rootView.findViewById(R.id.ivEmptyNoNetWork);
      if (ivEmptyNoNetWork == null) {
        break missingId;
      }

      missingId = "tvEmptyNoNetWork";
      TextView tvEmptyNoNetWork = rootView.findViewById(R.id.tvEmptyNoNetWork);
      if (tvEmptyNoNetWork == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise ClassCastException is thrown here.
      return new LayoutEmptyNoNetworkBinding((LinearLayout) rootView, ivEmptyNoNetWork,
          tvEmptyNoNetWork);
    }
    // Only a break reaches this throw, so missingId is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the loading layout's views to typed fields: a RelativeLayout root with a nested
 * RelativeLayout, an image, a LinearLayout and two text views. inflate builds the tree and passes
 * its root to bind, which finds the five children by id one after another. Each failed lookup
 * jumps to a single throw naming the missing field, and only full success reaches the private
 * constructor.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * ViewBinding的实现类
 */
public final class ViewLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the view under R.id.fl_root must be one, or the assignment from
   * findViewById throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvRefreshTime;

  private ViewLoadingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flRoot,
      @NonNull ImageView ivImage, @NonNull LinearLayout llText, @NonNull TextView tvRefresh,
      @NonNull TextView tvRefreshTime) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivImage = ivImage;
    this.llText = llText;
    this.tvRefresh = tvRefresh;
    this.tvRefreshTime = tvRefreshTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so attaching happens only once, in the branch below, when
    // attachToParent is true; that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingLayoutBinding bind(@NonNull View rootView) {
    // Names the field currently being looked up; after a break it still holds the name of the view
    // that failed.
    String missingId;
    missingId: {
      missingId = "flRoot";
      RelativeLayout flRoot = rootView.findViewById(R.id.fl_root);
      if (flRoot == null) {
        break missingId;
      }

      missingId = "ivImage";
      ImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "llText";
      LinearLayout llText = rootView.findViewById(R.id.ll_text);
      if (llText == null) {
        break missingId;
      }

      missingId = "tvRefresh";
      TextView tvRefresh = rootView.findViewById(R.id.tv_refresh);
      if (tvRefresh == null) {
        break missingId;
      }

      // Last lookup. If only tv_refresh_time is absent, the four earlier views are found but
      // discarded, and the message ends in tvRefreshTime.
      missingId = "tvRefreshTime";
      TextView tvRefreshTime = rootView.findViewById(R.id.tv_refresh_time);
      if (tvRefreshTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException.
      return new ViewLoadingLayoutBinding((RelativeLayout) rootView, flRoot, ivImage, llText,
          tvRefresh, tvRefreshTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

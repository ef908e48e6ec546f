/*
 * Gives typed access to the empty, loading and error layout: a RelativeLayout root holding a
 * Loading widget, two images, three nested RelativeLayouts and three text views. inflate creates
 * the tree and passes its root to bind, which finds the nine children by id in field order. The
 * first failed lookup breaks out to one throw naming that field, and the private constructor runs
 * only when all nine are found, so every public field of a returned binding is non-null. The ids
 * animProgress and layout_error also appear in ViewErrorLayoutBinding, where layout_error is bound
 * as a LinearLayout instead.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.load.Loading;

/**
 * ViewBinding的实现类
 */
public final class XhmmEmptyLayoutBinding implements ViewBinding {
  /**
   * Private root, reached via getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Loading animProgress;

  @NonNull
  public final ImageView ivErrorMsg;

  @NonNull
  public final ImageView ivFristAnim;

  /**
   * Typed as RelativeLayout here, so the view with R.id.layout_error in this layout must be one,
   * or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutError;

  @NonNull
  public final RelativeLayout rlNormalLoading;

  @NonNull
  public final RelativeLayout rlResultView;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTryAgain;

  private XhmmEmptyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Loading animProgress,
      @NonNull ImageView ivErrorMsg, @NonNull ImageView ivFristAnim,
      @NonNull RelativeLayout layoutError, @NonNull RelativeLayout rlNormalLoading,
      @NonNull RelativeLayout rlResultView, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvLoading, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.animProgress = animProgress;
    this.ivErrorMsg = ivErrorMsg;
    this.ivFristAnim = ivFristAnim;
    this.layoutError = layoutError;
    this.rlNormalLoading = rlNormalLoading;
    this.rlResultView = rlResultView;
    this.tvErrorMsg = tvErrorMsg;
    this.tvLoading = tvLoading;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XhmmEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XhmmEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. The branch below attaches instead, once,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xhmm_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XhmmEmptyLayoutBinding bind(@NonNull View rootView) {
    // Holds the name of the field being looked up, so after a break it still names the view that
    // was not found.
    String missingId;
    // Lookups run in field order and stop at the first miss. If tv_loading and tv_try_again are
    // both absent, the seven earlier views are found and discarded, and the message ends in
    // tvLoading.
    missingId: {
      missingId = "animProgress";
      Loading animProgress = rootView.findViewById(R.id.animProgress);
      if (animProgress == null) {
        break missingId;
      }

      missingId = "ivErrorMsg";
      ImageView ivErrorMsg = rootView.findViewById(R.id.ivErrorMsg);
      if (ivErrorMsg == null) {
        break missingId;
      }

      missingId = "ivFristAnim";
      ImageView ivFristAnim = rootView.findViewById(R.id.ivFristAnim);
      if (ivFristAnim == null) {
        break missingId;
      }

      missingId = "layoutError";
      RelativeLayout layoutError = rootView.findViewById(R.id.layout_error);
      if (layoutError == null) {
        break missingId;
      }

      missingId = "rlNormalLoading";
      RelativeLayout rlNormalLoading = rootView.findViewById(R.id.rlNormalLoading);
      if (rlNormalLoading == null) {
        break missingId;
      }

      missingId = "rlResultView";
      RelativeLayout rlResultView = rootView.findViewById(R.id.rlResultView);
      if (rlResultView == null) {
        break missingId;
      }

      missingId = "tvErrorMsg";
      TextView tvErrorMsg = rootView.findViewById(R.id.tvErrorMsg);
      if (tvErrorMsg == null) {
        break missingId;
      }

      missingId = "tvLoading";
      TextView tvLoading = rootView.findViewById(R.id.tvLoading);
      if (tvLoading == null) {
        break missingId;
      }

      missingId = "tvTryAgain";
      TextView tvTryAgain = rootView.findViewById(R.id.tvTryAgain);
      if (tvTryAgain == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new XhmmEmptyLayoutBinding((RelativeLayout) rootView, animProgress, ivErrorMsg,
          ivFristAnim, layoutError, rlNormalLoading, rlResultView, tvErrorMsg, tvLoading,
          tvTryAgain);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

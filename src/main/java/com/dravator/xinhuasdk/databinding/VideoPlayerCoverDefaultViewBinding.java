/*
 * Wraps the video player cover layout, a RelativeLayout root holding two ImageViews, so callers
 * reach its views through typed fields. Both inflate overloads end in bind, which finds the two
 * children by id and builds the instance through the private constructor. A returned binding
 * therefore holds every view non-null, and a failed lookup throws instead.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * ViewBinding的实现类
 */
public final class VideoPlayerCoverDefaultViewBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBigStart;

  @NonNull
  public final ImageView ivPlayerCover;

  private VideoPlayerCoverDefaultViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBigStart, @NonNull ImageView ivPlayerCover) {
    this.rootView = rootView;
    this.ivBigStart = ivBigStart;
    this.ivPlayerCover = ivPlayerCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerCoverDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerCoverDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the branch below, while parent is still used to build
    // layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_player_cover_default_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerCoverDefaultViewBinding bind(@NonNull View rootView) {
    // 按组件id获取对应控件，缺失时记录其字段名
    String missingId;
    missingId: {
      missingId = "ivBigStart";
      ImageView ivBigStart = rootView.findViewById(R.id.iv_big_start);
      if (ivBigStart == null) {
        break missingId;
      }

      missingId = "ivPlayerCover";
      ImageView ivPlayerCover = rootView.findViewById(R.id.iv_player_cover);
      if (ivPlayerCover == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a root of another type throws
      // ClassCastException.
      return new VideoPlayerCoverDefaultViewBinding((RelativeLayout) rootView, ivBigStart,
          ivPlayerCover);
    }
    // Reached only through a break. For example, if iv_big_start is found but iv_player_cover is
    // not, the message ends in ivPlayerCover, which is the field name and not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the icon, container, MsgView and title views of the layout_tab_right
 * layout under its RelativeLayout root. Both inflate methods build the tree and pass the root to
 * bind. bind looks up each child by id, throws NullPointerException on the first missing one, and
 * fills the final fields through the private constructor.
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

import com.flyco.tablayout.widget.MsgView;
import com.dravator.xinhuasdk.R;

public final class LayoutTabRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutTabRightBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
      @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the layout params set on the root element of
   * layout_tab_right.
   */
  @NonNull
  public static LayoutTabRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent serves only to resolve layout params. The
    // addView below does the attaching, and fails with NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.layout_tab_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabRightBinding bind(@NonNull View rootView) {
    ImageView ivTabIcon = (ImageView) rootView.findViewById(R.id.iv_tab_icon);
    if (ivTabIcon == null) {
      String missingId = "ivTabIcon";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout llTap = (LinearLayout) rootView.findViewById(R.id.ll_tap);
    if (llTap == null) {
      String missingId = "llTap";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    MsgView rtvMsgTip = (MsgView) rootView.findViewById(R.id.rtv_msg_tip);
    if (rtvMsgTip == null) {
      String missingId = "rtvMsgTip";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvTabTitle = (TextView) rootView.findViewById(R.id.tv_tab_title);
    if (tvTabTitle == null) {
      String missingId = "tvTabTitle";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting a root that is not a RelativeLayout throws ClassCastException here, after all four
    // lookups have succeeded. A child of the wrong type fails the same way at its own cast above.
    return new LayoutTabRightBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
        tvTabTitle);
  }
}

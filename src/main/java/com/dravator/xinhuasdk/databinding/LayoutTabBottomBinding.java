/*
 * Gives typed access to the icon, container, MsgView and title views of the layout_tab_bottom
 * layout under its RelativeLayout root. Either inflate method builds the tree and hands the root
 * to bind. bind resolves each child by id, stops at the first one missing, and stores the results
 * in final fields through the private constructor.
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

public final class LayoutTabBottomBinding implements ViewBinding {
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

  private LayoutTabBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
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
   * Passing no parent means LayoutInflater ignores the layout params written on the root element
   * of layout_tab_bottom.
   */
  @NonNull
  public static LayoutTabBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only resolves layout params. Attaching is left to
    // the addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.layout_tab_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBottomBinding bind(@NonNull View rootView) {
    // bind checks only ids and types, so it accepts any RelativeLayout holding views with these
    // four ids, whichever layout it came from.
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

    return new LayoutTabBottomBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
        tvTabTitle);
  }
}

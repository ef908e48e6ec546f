/*
 * Gives typed access to the icon, container, MsgView and title views of the layout_tab_left layout
 * under a RelativeLayout root. The inflate methods create the view tree and hand its root to bind.
 * bind finds each child by id, throws on the first one missing, and passes the found views to the
 * private constructor, which stores them in final fields.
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

public final class LayoutTabLeftBinding implements ViewBinding {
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

  private LayoutTabLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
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
   * Without a parent, the layout params declared on the root element of layout_tab_left are
   * ignored by LayoutInflater.
   */
  @NonNull
  public static LayoutTabLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout params. The
    // addView below attaches the root on request, and throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_tab_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabLeftBinding bind(@NonNull View rootView) {
    // The lookups run in field order and the first null throws. With both ivTabIcon and llTap
    // missing, the message is "Missing required view with ID: ivTabIcon", naming the field rather
    // than the resource id iv_tab_icon.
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

    return new LayoutTabLeftBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
        tvTabTitle);
  }
}

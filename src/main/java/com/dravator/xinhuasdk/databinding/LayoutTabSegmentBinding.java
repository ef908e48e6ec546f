/*
 * Gives typed access to the container, MsgView and title views of the layout_tab_segment layout
 * under a RelativeLayout root. The inflate methods build the tree and pass its root to bind. bind
 * looks up each of the three children by id, throws on the first missing one, and stores them in
 * final fields through the private constructor.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.widget.MsgView;
import com.dravator.xinhuasdk.R;

public final class LayoutTabSegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutTabSegmentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTap,
      @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  /**
   * Returns the RelativeLayout that bind received, the outermost view of the layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only resolves layout params. The addView below
    // attaches the root, and throws NullPointerException when attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.layout_tab_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabSegmentBinding bind(@NonNull View rootView) {
    // The message names the field, so a missing ll_tap view reports "Missing required view with
    // ID: llTap", and the later lookups are not reached.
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

    return new LayoutTabSegmentBinding((RelativeLayout) rootView, llTap, rtvMsgTip, tvTabTitle);
  }
}

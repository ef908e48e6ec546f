/*
 * Gives typed access to the five child views of the layout_tab layout, held under a RelativeLayout
 * root. The inflate methods build the view tree and pass its root to bind. bind looks up each
 * child by id, fails on the first one missing, and fills the final fields through the private
 * constructor, so every field is set once and is never null.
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

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTabTitleContainer;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final ImageView rtvTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  @NonNull
  public final TextView tvTabTitleHead;

  private LayoutTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTabTitleContainer, @NonNull MsgView rtvMsgTip,
      @NonNull ImageView rtvTabIcon, @NonNull TextView tvTabTitle,
      @NonNull TextView tvTabTitleHead) {
    this.rootView = rootView;
    this.llTabTitleContainer = llTabTitleContainer;
    this.rtvMsgTip = rtvMsgTip;
    this.rtvTabIcon = rtvTabIcon;
    this.tvTabTitle = tvTabTitle;
    this.tvTabTitleHead = tvTabTitleHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means LayoutInflater ignores the layout params declared on the root element of
   * layout_tab.
   */
  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the parent only resolves the root's layout params
    // and the addView below attaches it when asked. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    // Checks run in this order, so the first missing view decides the message. If both
    // llTabTitleContainer and tvTabTitle are missing, the message names only the first. The text
    // uses the field name, not the resource id, as in "Missing required view with ID:
    // llTabTitleContainer".
    LinearLayout llTabTitleContainer = (LinearLayout) rootView.findViewById(R.id.ll_tab_title_container);
    if (llTabTitleContainer == null) {
      String missingId = "llTabTitleContainer";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    MsgView rtvMsgTip = (MsgView) rootView.findViewById(R.id.rtv_msg_tip);
    if (rtvMsgTip == null) {
      String missingId = "rtvMsgTip";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView rtvTabIcon = (ImageView) rootView.findViewById(R.id.rtv_tab_icon);
    if (rtvTabIcon == null) {
      String missingId = "rtvTabIcon";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvTabTitle = (TextView) rootView.findViewById(R.id.tv_tab_title);
    if (tvTabTitle == null) {
      String missingId = "tvTabTitle";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvTabTitleHead = (TextView) rootView.findViewById(R.id.tv_tab_title_head);
    if (tvTabTitleHead == null) {
      String missingId = "tvTabTitleHead";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout, or a child of the wrong type above, fails with
    // ClassCastException rather than the NullPointerException used for missing views.
    return new LayoutTabBinding((RelativeLayout) rootView, llTabTitleContainer, rtvMsgTip,
        rtvTabIcon, tvTabTitle, tvTabTitleHead);
  }
}

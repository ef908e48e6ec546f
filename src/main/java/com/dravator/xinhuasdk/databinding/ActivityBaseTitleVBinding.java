/*
 * Binds the activity_base_title_v layout, a LinearLayout-rooted variant whose content slot is a
 * FrameLayout instead of a ViewStub. It holds the EmptyLayout, the two content frames, the
 * TitleBar and a divider view. inflate creates the view tree and bind walks the five IDs in order,
 * returning a binding only when all are present and otherwise throwing NullPointerException with
 * the missing field's name.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

public final class ActivityBaseTitleVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayout errorEmptyLayout;

  /**
   * Typed as FrameLayout, not ViewStub, so lay_content is a plain container that stays in the
   * hierarchy and can take child views directly.
   */
  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final TitleBar navTitleBar;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final View viewGradientDivider;

  private ActivityBaseTitleVBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLayout errorEmptyLayout, @NonNull FrameLayout layContent,
      @NonNull TitleBar navTitleBar, @NonNull FrameLayout viewContent,
      @NonNull View viewGradientDivider) {
    this.rootView = rootView;
    this.errorEmptyLayout = errorEmptyLayout;
    this.layContent = layContent;
    this.navTitleBar = navTitleBar;
    this.viewContent = viewContent;
    this.viewGradientDivider = viewGradientDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseTitleVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseTitleVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false uses the parent's layout params only;
    // addView then attaches once, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_title_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseTitleVBinding bind(@NonNull View rootView) {
    // Records the name of the first view not found before leaving the block.
    String missingId;
    // If nav_title_bar is missing, errorEmptyLayout and layContent are found first, then the block
    // exits with missingId set to "navTitleBar" and the exception message ends in that name.
    missingId: {
      missingId = "errorEmptyLayout";
      EmptyLayout errorEmptyLayout = rootView.findViewById(R.id.error_empty_layout);
      if (errorEmptyLayout == null) {
        break missingId;
      }

      missingId = "layContent";
      FrameLayout layContent = rootView.findViewById(R.id.lay_content);
      if (layContent == null) {
        break missingId;
      }

      missingId = "navTitleBar";
      TitleBar navTitleBar = rootView.findViewById(R.id.nav_title_bar);
      if (navTitleBar == null) {
        break missingId;
      }

      missingId = "viewContent";
      FrameLayout viewContent = rootView.findViewById(R.id.view_content);
      if (viewContent == null) {
        break missingId;
      }

      missingId = "viewGradientDivider";
      View viewGradientDivider = rootView.findViewById(R.id.view_gradient_divider);
      if (viewGradientDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; a different root type
      // throws ClassCastException.
      return new ActivityBaseTitleVBinding((LinearLayout) rootView, errorEmptyLayout, layContent,
          navTitleBar, viewContent, viewGradientDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

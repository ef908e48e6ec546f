/*
 * Inflates or wraps the fragment_base_title layout and exposes five required children: an
 * EmptyLayout, a ViewStub for content, the TitleBar, a RelativeLayout container and a divider
 * view. Both inflate overloads hand the new tree to bind, which looks the children up by ID in
 * order and throws on the first missing one, so any binding returned has all fields set. The views
 * are read through the public final fields and getRoot.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

public final class FragmentBaseTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyLayout errorEmptyLayout;

  /**
   * Once a ViewStub is inflated it is swapped out of the hierarchy, so this field still references
   * the stub, not its replacement.
   */
  @NonNull
  public final ViewStub layContent;

  @NonNull
  public final TitleBar navTitleBar;

  @NonNull
  public final RelativeLayout viewContent;

  @NonNull
  public final View viewGradientDivider;

  private FragmentBaseTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyLayout errorEmptyLayout, @NonNull ViewStub layContent,
      @NonNull TitleBar navTitleBar, @NonNull RelativeLayout viewContent,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the view is attached once by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseTitleBinding bind(@NonNull View rootView) {
    // Records the name of the first view not found before leaving the block.
    String missingId;
    // For example, a layout lacking view_gradient_divider passes the first four lookups and then
    // throws "Missing required view with ID: viewGradientDivider".
    missingId: {
      missingId = "errorEmptyLayout";
      EmptyLayout errorEmptyLayout = rootView.findViewById(R.id.error_empty_layout);
      if (errorEmptyLayout == null) {
        break missingId;
      }

      missingId = "layContent";
      ViewStub layContent = rootView.findViewById(R.id.lay_content);
      if (layContent == null) {
        break missingId;
      }

      missingId = "navTitleBar";
      TitleBar navTitleBar = rootView.findViewById(R.id.nav_title_bar);
      if (navTitleBar == null) {
        break missingId;
      }

      missingId = "viewContent";
      RelativeLayout viewContent = rootView.findViewById(R.id.view_content);
      if (viewContent == null) {
        break missingId;
      }

      missingId = "viewGradientDivider";
      View viewGradientDivider = rootView.findViewById(R.id.view_gradient_divider);
      if (viewGradientDivider == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout requires that top-level view type; any other root
      // throws ClassCastException.
      return new FragmentBaseTitleBinding((RelativeLayout) rootView, errorEmptyLayout, layContent,
          navTitleBar, viewContent, viewGradientDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

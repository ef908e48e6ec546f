/*
 * Wraps the fragment_base_title_v layout and gives typed, non-null handles to its title bar,
 * error/empty layout, two content frames and gradient divider. Both inflate overloads inflate the
 * layout and pass the root to bind, and bind alone serves a view that already exists. bind looks
 * up each child by id in a fixed order and throws on the first one it cannot find, so a returned
 * instance always holds all five views.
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

public final class FragmentBaseTitleVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayout errorEmptyLayout;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final TitleBar navTitleBar;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final View viewGradientDivider;

  private FragmentBaseTitleVBinding(@NonNull LinearLayout rootView,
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
  public static FragmentBaseTitleVBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseTitleVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use the parent's layout params but leaves
    // attaching to addView. This means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_title_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseTitleVBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to the field name before each lookup, and a break leaves the labeled block
    // with that name still in it. For example, a layout without nav_title_bar gives "Missing
    // required view with ID: navTitleBar", and the views after it are never searched.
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

      return new FragmentBaseTitleVBinding((LinearLayout) rootView, errorEmptyLayout, layContent,
          navTitleBar, viewContent, viewGradientDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

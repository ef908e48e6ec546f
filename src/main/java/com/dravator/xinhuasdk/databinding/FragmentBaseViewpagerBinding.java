/*
 * Wraps the fragment_base_viewpager layout and exposes its ViewPager and TabLayout as non-null
 * fields. Both inflate overloads go through bind, which finds the pager first and the tab strip
 * second. It throws with the name of whichever view is absent, so a returned instance holds both.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dravator.xinhuasdk.R;

public final class FragmentBaseViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager baseViewPager;

  @NonNull
  public final TabLayout tabNav;

  private FragmentBaseViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager baseViewPager, @NonNull TabLayout tabNav) {
    this.rootView = rootView;
    this.baseViewPager = baseViewPager;
    this.tabNav = tabNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseViewpagerBinding bind(@NonNull View rootView) {
    String missingId;
    // If both ids are missing, the message names baseViewPager, because the pager is looked up
    // first and the break skips the tab lookup.
    missingId: {
      missingId = "baseViewPager";
      ViewPager baseViewPager = rootView.findViewById(R.id.base_viewPager);
      if (baseViewPager == null) {
        break missingId;
      }

      missingId = "tabNav";
      TabLayout tabNav = rootView.findViewById(R.id.tab_nav);
      if (tabNav == null) {
        break missingId;
      }

      return new FragmentBaseViewpagerBinding((LinearLayout) rootView, baseViewPager, tabNav);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

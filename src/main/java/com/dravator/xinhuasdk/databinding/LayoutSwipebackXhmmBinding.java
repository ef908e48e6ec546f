/*
 * Wraps the root of the layout_swipeback_xhmm layout and its swipe child, both of type
 * SwipeBackLayout. Each inflate method builds the view tree and passes it to bind, which looks up
 * the child and creates the instance.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.swipeback.SwipeBackLayout;

public final class LayoutSwipebackXhmmBinding implements ViewBinding {
  @NonNull
  private final SwipeBackLayout rootView;

  @NonNull
  public final SwipeBackLayout swipe;

  private LayoutSwipebackXhmmBinding(@NonNull SwipeBackLayout rootView,
      @NonNull SwipeBackLayout swipe) {
    this.rootView = rootView;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwipebackXhmmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwipebackXhmmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The parent only resolves
    // layout params, and the addView below does the attaching. With attachToParent true and a null
    // parent, that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_swipeback_xhmm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwipebackXhmmBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself, so if the root carries the swipe id, swipe and
    // rootView are one instance.
    SwipeBackLayout swipe = (SwipeBackLayout) rootView.findViewById(R.id.swipe);
    if (swipe == null) {
      String missingId = "swipe";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutSwipebackXhmmBinding((SwipeBackLayout) rootView, swipe);
  }
}

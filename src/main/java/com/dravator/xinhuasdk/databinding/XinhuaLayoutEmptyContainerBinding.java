/*
 * Wraps the empty-container layout, whose root is a FrameLayout, plus one FrameLayout found by ID.
 * inflate loads the layout unattached, optionally adds it to the parent, and passes the root to
 * bind, which throws a NullPointerException naming llContainer if the lookup finds nothing.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

public final class XinhuaLayoutEmptyContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llContainer;

  private XinhuaLayoutEmptyContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XinhuaLayoutEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XinhuaLayoutEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // because the root is then added to it explicitly.
    View root = inflater.inflate(R.layout.xinhua_layout_empty_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XinhuaLayoutEmptyContainerBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      FrameLayout llContainer = rootView.findViewById(R.id.ll_container);
      if (llContainer == null) {
        missingId = "llContainer";
        break missingId;
      }

      // The cast requires the bound root itself to be a FrameLayout.
      return new XinhuaLayoutEmptyContainerBinding((FrameLayout) rootView, llContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment container layout, a FrameLayout root with one FrameLayout child, so callers
 * reach the child through flContent. inflate creates the tree and calls bind, which finds that
 * single child by id and throws naming it if absent. A returned binding therefore holds both views
 * non-null.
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

/**
 * ViewBinding的实现类
 */
public final class XinhuaActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout looked up by R.id.fl_content under the root passed to bind.
   */
  @NonNull
  public final FrameLayout flContent;

  private XinhuaActivityFragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XinhuaActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XinhuaActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.xinhua_activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XinhuaActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // 按组件id获取对应控件，缺失时记录其字段名
    String missingId;
    missingId: {
      missingId = "flContent";
      FrameLayout flContent = rootView.findViewById(R.id.fl_content);
      if (flContent == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new XinhuaActivityFragmentContainerBinding((FrameLayout) rootView, flContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

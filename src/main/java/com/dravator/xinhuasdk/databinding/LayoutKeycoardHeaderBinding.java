/*
 * Binds the keyboard header layout, whose root is a FrameLayout, to its complete and title
 * TextViews. Callers get an instance from inflate, which inflates and then binds, or from bind on
 * an existing tree. bind resolves both children once and throws with the missing field's name if
 * either lookup returns null.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * A view binding class for the {@link FrameLayout} root layout referenced by the {@code R.layout.layout_keycoard_header}
 * layout file.
 *
 * <p>Instances of this class should be obtained using the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} methods.
 */
public final class LayoutKeycoardHeaderBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match this layout's root, unlike the LinearLayout roots of the
   * placeholder bindings.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView keyboardHeaderComplete;

  @NonNull
  public final TextView keyboardHeaderTitle;

  /**
   * Private so that every instance has passed both lookups in bind.
   */
  private LayoutKeycoardHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView keyboardHeaderComplete, @NonNull TextView keyboardHeaderTitle) {
    this.rootView = rootView;
    this.keyboardHeaderComplete = keyboardHeaderComplete;
    this.keyboardHeaderTitle = keyboardHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeycoardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeycoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the FrameLayout; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_keycoard_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeycoardHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "keyboardHeaderComplete";
      TextView keyboardHeaderComplete = rootView.findViewById(R.id.keyboard_header_complete);
      if (keyboardHeaderComplete == null) {
        break missingId;
      }

      missingId = "keyboardHeaderTitle";
      TextView keyboardHeaderTitle = rootView.findViewById(R.id.keyboard_header_title);
      if (keyboardHeaderTitle == null) {
        break missingId;
      }

      // Passing a tree whose root is not a FrameLayout makes this cast throw ClassCastException.
      return new LayoutKeycoardHeaderBinding((FrameLayout) rootView, keyboardHeaderComplete,
          keyboardHeaderTitle);
    }
    // Reached only after a break, with missingId naming the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the loading placeholder layout to a Loading view and a TextView. Callers inflate through
 * either inflate overload or pass an existing tree to bind. Both paths end in a single lookup pass
 * that returns a complete binding or throws. The binding keeps only view references, so showing or
 * hiding them is left to the caller.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.load.Loading;

/**
 * A view binding class for the {@link LinearLayout} root layout referenced by the {@code R.layout.layout_empty_loading}
 * layout file.
 *
 * <p>Instances of this class should be obtained using the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} methods.
 */
public final class LayoutEmptyLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Loading; the view with ID loadingProgress must be that class, or the typed local in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Loading loadingProgress;

  @NonNull
  public final TextView tvEmptyLoading;

  /**
   * Private; bind passes views only after finding each of them.
   */
  private LayoutEmptyLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull Loading loadingProgress, @NonNull TextView tvEmptyLoading) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.tvEmptyLoading = tvEmptyLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.layout_empty_loading, parent, false);
    if (attachToParent) {
      // Attaching separately keeps root correct; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyLoadingBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "loadingProgress";
      Loading loadingProgress = rootView.findViewById(R.id.loadingProgress);
      if (loadingProgress == null) {
        break missingId;
      }

      missingId = "tvEmptyLoading";
      TextView tvEmptyLoading = rootView.findViewById(R.id.tvEmptyLoading);
      if (tvEmptyLoading == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutEmptyLoadingBinding((LinearLayout) rootView, loadingProgress, tvEmptyLoading);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the vote sub layout, a FrameLayout root with a name label, a number label and a progress
 * bar, to typed fields. inflate creates the tree and calls bind, which finds the three children by
 * id. If any is absent it throws naming that field; otherwise the private constructor stores all
 * four views, and the binding exposes them without further null checks.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * ViewBinding的实现类
 */
public final class VoteSubViewBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final ProgressBar progressView;

  private VoteSubViewBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTextView,
      @NonNull TextView numberTextView, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.numberTextView = numberTextView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching is done below only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.vote_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteSubViewBinding bind(@NonNull View rootView) {
    // Records which field is being resolved so the throw can name the first missing one. For
    // example, an absent progress_view gives a message ending in progressView.
    String missingId;
    missingId: {
      missingId = "nameTextView";
      TextView nameTextView = rootView.findViewById(R.id.name_text_view);
      if (nameTextView == null) {
        break missingId;
      }

      missingId = "numberTextView";
      TextView numberTextView = rootView.findViewById(R.id.number_text_view);
      if (numberTextView == null) {
        break missingId;
      }

      missingId = "progressView";
      ProgressBar progressView = rootView.findViewById(R.id.progress_view);
      if (progressView == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout; any other root type throws ClassCastException.
      return new VoteSubViewBinding((FrameLayout) rootView, nameTextView, numberTextView,
          progressView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

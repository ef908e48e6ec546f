/*
 * Gives typed access to the PK vote layout: a ConstraintLayout root holding three images, two
 * progress bars and two name labels, split into negative and positive sides. Both inflate
 * overloads create the tree and hand it to bind, which looks up the seven children by id in a
 * fixed order. A failed lookup leaves the labeled block and throws with the field name of the
 * first absent view. The private constructor therefore only receives a full set of non-null views,
 * and callers holding an already inflated root can skip inflate and call bind.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * ViewBinding的实现类
 */
public final class VotePkViewBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNegative;

  @NonNull
  public final ImageView ivPk;

  @NonNull
  public final ImageView ivPositive;

  /**
   * The two progress bars are separate fields found by separate ids, pk_negative_progress_bar and
   * pk_positive_progress_bar; nothing here links their values.
   */
  @NonNull
  public final ProgressBar pkNegativeProgressBar;

  @NonNull
  public final ProgressBar pkPositiveProgressBar;

  @NonNull
  public final TextView tvNegativeName;

  @NonNull
  public final TextView tvPositiveName;

  private VotePkViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNegative,
      @NonNull ImageView ivPk, @NonNull ImageView ivPositive,
      @NonNull ProgressBar pkNegativeProgressBar, @NonNull ProgressBar pkPositiveProgressBar,
      @NonNull TextView tvNegativeName, @NonNull TextView tvPositiveName) {
    this.rootView = rootView;
    this.ivNegative = ivNegative;
    this.ivPk = ivPk;
    this.ivPositive = ivPositive;
    this.pkNegativeProgressBar = pkNegativeProgressBar;
    this.pkPositiveProgressBar = pkPositiveProgressBar;
    this.tvNegativeName = tvNegativeName;
    this.tvPositiveName = tvPositiveName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VotePkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root gets no container layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VotePkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The addView below does it only when asked,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_pk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VotePkViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw at the end names exactly the view that was not
    // found.
    String missingId;
    // Order decides what is reported: if both iv_pk and tv_positive_name are absent, the check for
    // ivPk fails first and the message ends in ivPk.
    missingId: {
      missingId = "ivNegative";
      ImageView ivNegative = rootView.findViewById(R.id.iv_negative);
      if (ivNegative == null) {
        break missingId;
      }

      missingId = "ivPk";
      ImageView ivPk = rootView.findViewById(R.id.iv_pk);
      if (ivPk == null) {
        break missingId;
      }

      missingId = "ivPositive";
      ImageView ivPositive = rootView.findViewById(R.id.iv_positive);
      if (ivPositive == null) {
        break missingId;
      }

      missingId = "pkNegativeProgressBar";
      ProgressBar pkNegativeProgressBar = rootView.findViewById(R.id.pk_negative_progress_bar);
      if (pkNegativeProgressBar == null) {
        break missingId;
      }

      missingId = "pkPositiveProgressBar";
      ProgressBar pkPositiveProgressBar = rootView.findViewById(R.id.pk_positive_progress_bar);
      if (pkPositiveProgressBar == null) {
        break missingId;
      }

      missingId = "tvNegativeName";
      TextView tvNegativeName = rootView.findViewById(R.id.tv_negative_name);
      if (tvNegativeName == null) {
        break missingId;
      }

      missingId = "tvPositiveName";
      TextView tvPositiveName = rootView.findViewById(R.id.tv_positive_name);
      if (tvPositiveName == null) {
        break missingId;
      }

      // Seven successful lookups lead here; the cast requires the root to be a ConstraintLayout.
      return new VotePkViewBinding((ConstraintLayout) rootView, ivNegative, ivPk, ivPositive,
          pkNegativeProgressBar, pkPositiveProgressBar, tvNegativeName, tvPositiveName);
    }
    // Reachable only by a break from the block above; the message carries the field name, not the
    // resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

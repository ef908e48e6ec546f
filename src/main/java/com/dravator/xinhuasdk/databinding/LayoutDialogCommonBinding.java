/*
 * Binds the common dialog layout, exposing its title, content text, FJEditTextCount input, cancel
 * and confirm texts, two containers and two divider views as fields. Every path runs through bind,
 * which resolves all nine children in one pass before constructing the binding. A single absent
 * child makes bind throw instead of returning a partly filled binding, so code holding an instance
 * can use every field without a null check. inflate differs from bind only in creating the view
 * tree first.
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
import com.dravator.xinhuasdk.widget.text.FJEditTextCount;

/**
 * A view binding class for the {@link LinearLayout} root layout referenced by the {@code R.layout.layout_dialog_common}
 * layout file.
 *
 * <p>Instances of this class should be obtained using the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} methods.
 */
public final class LayoutDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as FJEditTextCount, so the view with ID et_input must be that class; the typed local
   * in bind otherwise throws ClassCastException.
   */
  @NonNull
  public final FJEditTextCount etInput;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, found by ID like the others and required even though nothing beyond View is used.
   */
  @NonNull
  public final View vLineHorizontal;

  @NonNull
  public final View vLineVertical;

  /**
   * Private; only bind calls it, and only once all nine lookups succeeded.
   */
  private LayoutDialogCommonBinding(@NonNull LinearLayout rootView, @NonNull FJEditTextCount etInput,
      @NonNull LinearLayout llBtnContainer, @NonNull LinearLayout llContainer,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull View vLineHorizontal, @NonNull View vLineVertical) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llBtnContainer = llBtnContainer;
    this.llContainer = llContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vLineHorizontal = vLineHorizontal;
    this.vLineVertical = vLineVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the LinearLayout itself; attaching happens below
    // through addView.
    View root = inflater.inflate(R.layout.layout_dialog_common, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonBinding bind(@NonNull View rootView) {
    // Holds the field name of the lookup in progress so the exception can report it.
    String missingId;
    // Order matters for the message: etInput is checked first and vLineVertical last. Example: if
    // both tv_cancel and tv_title are missing, the break happens at tvCancel and only that name is
    // reported.
    missingId: {
      missingId = "etInput";
      FJEditTextCount etInput = rootView.findViewById(R.id.et_input);
      if (etInput == null) {
        break missingId;
      }

      missingId = "llBtnContainer";
      LinearLayout llBtnContainer = rootView.findViewById(R.id.ll_btn_container);
      if (llBtnContainer == null) {
        break missingId;
      }

      missingId = "llContainer";
      LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
      if (llContainer == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "vLineHorizontal";
      View vLineHorizontal = rootView.findViewById(R.id.v_line_horizontal);
      if (vLineHorizontal == null) {
        break missingId;
      }

      missingId = "vLineVertical";
      View vLineVertical = rootView.findViewById(R.id.v_line_vertical);
      if (vLineVertical == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type causes ClassCastException.
      return new LayoutDialogCommonBinding((LinearLayout) rootView, etInput, llBtnContainer,
          llContainer, tvCancel, tvConfirm, tvContent, tvTitle, vLineHorizontal, vLineVertical);
    }
    // Only a break reaches this line, so missingId is never unassigned here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

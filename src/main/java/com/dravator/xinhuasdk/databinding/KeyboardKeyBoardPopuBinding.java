/*
 * Gives typed access to the keyboard popup layout: its header, title, finish text, back-hide view
 * and two CustomKeyboardView instances. Both inflate overloads end in bind, which looks up every
 * child by ID once. bind either returns a binding whose fields are all non-null or throws, naming
 * the first child it could not find. The binding only holds references and keeps neither the
 * inflater nor the parent, so all view state stays in the view tree.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.keyboard.CustomKeyboardView;

/**
 * A view binding class for the {@link RelativeLayout} root layout referenced by the {@code R.layout.keyboard_key_board_popu}
 * layout file.
 *
 * <p>Instances of this class should be obtained using the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} methods.
 */
public final class KeyboardKeyBoardPopuBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the RelativeLayout type instead of a plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View keyboardBackHide;

  @NonNull
  public final TextView keyboardFinish;

  @NonNull
  public final RelativeLayout keyboardHeader;

  @NonNull
  public final TextView keyboardTitle;

  @NonNull
  public final CustomKeyboardView keyboardView;

  /**
   * Looked up by its own ID, separately from keyboardView, and just as required, so a layout with
   * only one keyboard view fails bind.
   */
  @NonNull
  public final CustomKeyboardView keyboardView2;

  /**
   * Private so that instances come only from bind, after every argument has been found.
   */
  private KeyboardKeyBoardPopuBinding(@NonNull RelativeLayout rootView,
      @NonNull View keyboardBackHide, @NonNull TextView keyboardFinish,
      @NonNull RelativeLayout keyboardHeader, @NonNull TextView keyboardTitle,
      @NonNull CustomKeyboardView keyboardView, @NonNull CustomKeyboardView keyboardView2) {
    this.rootView = rootView;
    this.keyboardBackHide = keyboardBackHide;
    this.keyboardFinish = keyboardFinish;
    this.keyboardHeader = keyboardHeader;
    this.keyboardTitle = keyboardTitle;
    this.keyboardView = keyboardView;
    this.keyboardView2 = keyboardView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardKeyBoardPopuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding for a fresh inflation, attaching it to parent only when asked.
   */
  @NonNull
  public static KeyboardKeyBoardPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the inflated RelativeLayout rather than the
    // parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.keyboard_key_board_popu, parent, false);
    // Attaching by hand keeps root pointing at the layout's own root; attachToParent true with a
    // null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the six children in a fixed order; the first null breaks out of the labeled block.
   * Example: if keyboard_finish is absent, the message reads "Missing required view with ID:
   * keyboardFinish".
   */
  @NonNull
  public static KeyboardKeyBoardPopuBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "keyboardBackHide";
      View keyboardBackHide = rootView.findViewById(R.id.keyboard_back_hide);
      if (keyboardBackHide == null) {
        break missingId;
      }

      missingId = "keyboardFinish";
      TextView keyboardFinish = rootView.findViewById(R.id.keyboard_finish);
      if (keyboardFinish == null) {
        break missingId;
      }

      missingId = "keyboardHeader";
      RelativeLayout keyboardHeader = rootView.findViewById(R.id.keyboard_header);
      if (keyboardHeader == null) {
        break missingId;
      }

      missingId = "keyboardTitle";
      TextView keyboardTitle = rootView.findViewById(R.id.keyboard_title);
      if (keyboardTitle == null) {
        break missingId;
      }

      missingId = "keyboardView";
      CustomKeyboardView keyboardView = rootView.findViewById(R.id.keyboard_view);
      if (keyboardView == null) {
        break missingId;
      }

      missingId = "keyboardView2";
      CustomKeyboardView keyboardView2 = rootView.findViewById(R.id.keyboard_view_2);
      if (keyboardView2 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type raises
      // ClassCastException even when every child was found.
      return new KeyboardKeyBoardPopuBinding((RelativeLayout) rootView, keyboardBackHide,
          keyboardFinish, keyboardHeader, keyboardTitle, keyboardView, keyboardView2);
    }
    // Reached only by a break, so missingId holds the field name of the view just searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

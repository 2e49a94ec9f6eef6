/*
 * Binds the dialog option layout, whose root is itself the option button. inflate creates the view
 * and hands it to bind, which checks the root's type and stores it as both rootView and
 * optionButton.
 */
package com.zendemex.sharedui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendemex.design.component.button.ZestSecondaryButtonView;
import com.zendemex.sharedui.R;

/**
 * View binding of i_dialog_fragment_option.xml: one option of a dialog's list, a secondary
 * button that is its own root.
 */
public final class IDialogFragmentOptionBinding implements ViewBinding {
  @NonNull
  private final ZestSecondaryButtonView rootView;

  @NonNull
  public final ZestSecondaryButtonView optionButton;

  private IDialogFragmentOptionBinding(@NonNull ZestSecondaryButtonView rootView,
      @NonNull ZestSecondaryButtonView optionButton) {
    this.rootView = rootView;
    this.optionButton = optionButton;
  }

  @Override
  @NonNull
  public ZestSecondaryButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static IDialogFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root itself and still takes its layout
    // params from parent. The root is added by hand only when asked and when a parent exists, so a
    // null parent never fails.
    View root = inflater.inflate(R.layout.i_dialog_fragment_option, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDialogFragmentOptionBinding bind(@NonNull View rootView) {
    // A root of any other type throws here, as a NullPointerException, before the cast on the next
    // line could raise a ClassCastException.
    if (!(rootView instanceof ZestSecondaryButtonView)) {
      throw new NullPointerException("i_dialog_fragment_option root is not an option button: " + rootView);
    }
    ZestSecondaryButtonView optionButton = (ZestSecondaryButtonView) rootView;
    return new IDialogFragmentOptionBinding(optionButton, optionButton);
  }
}

/*
 * Wraps a layout whose root is itself a Button. The inflate method builds the layout and bind
 * casts the root, so button and getRoot() refer to the same view. There are no child lookups that
 * could fail.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendemex.features.legacy.R;

public final class IChangeDeliveryDayButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private IChangeDeliveryDayButtonBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static IChangeDeliveryDayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so the returned root is the new
    // Button rather than the parent. Passing true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.i_change_delivery_day_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IChangeDeliveryDayButtonBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no child lookup to fail first. A root that is not a
    // Button throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button button = (Button) rootView;

    return new IChangeDeliveryDayButtonBinding((Button) rootView, button);
  }
}

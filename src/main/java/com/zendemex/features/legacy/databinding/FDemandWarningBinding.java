/*
 * Wraps a layout that is solely a DelayDeliveryView, exposing that view both as the root and as
 * demandSteeringWarningView. bind only checks for null and casts; it looks up no children.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zendemex.features.legacy.features.hmt.ui.view.DelayDeliveryView;

public final class FDemandWarningBinding implements ViewBinding {
  @NonNull
  private final DelayDeliveryView rootView;

  @NonNull
  public final DelayDeliveryView demandSteeringWarningView;

  private FDemandWarningBinding(@NonNull DelayDeliveryView rootView,
      @NonNull DelayDeliveryView demandSteeringWarningView) {
    this.rootView = rootView;
    this.demandSteeringWarningView = demandSteeringWarningView;
  }

  @Override
  @NonNull
  public DelayDeliveryView getRoot() {
    return rootView;
  }

  @NonNull
  public static FDemandWarningBinding bind(@NonNull View rootView) {
    // This explicit check backs up the @NonNull annotation, which runtime does not enforce, by
    // throwing with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    DelayDeliveryView view = (DelayDeliveryView) rootView;
    return new FDemandWarningBinding((DelayDeliveryView) rootView, view);
  }
}

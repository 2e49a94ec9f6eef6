/*
 * Wraps a layout that is solely a RescheduleConfirmationView, exposing that one view both as the
 * root and as demandSteeringSuccessView. bind does no child lookups, only a null check and a cast.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zendemex.features.legacy.features.hmt.ui.view.RescheduleConfirmationView;

public final class FDemandSteeringSuccessBinding implements ViewBinding {
  @NonNull
  private final RescheduleConfirmationView rootView;

  @NonNull
  public final RescheduleConfirmationView demandSteeringSuccessView;

  private FDemandSteeringSuccessBinding(@NonNull RescheduleConfirmationView rootView,
      @NonNull RescheduleConfirmationView demandSteeringSuccessView) {
    this.rootView = rootView;
    this.demandSteeringSuccessView = demandSteeringSuccessView;
  }

  @Override
  @NonNull
  public RescheduleConfirmationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FDemandSteeringSuccessBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null argument is rejected here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails this cast with ClassCastException.
    RescheduleConfirmationView view = (RescheduleConfirmationView) rootView;
    return new FDemandSteeringSuccessBinding((RescheduleConfirmationView) rootView, view);
  }
}

/*
 * Wraps a layout made solely of a DemandSteeringPermanentSwitchView, exposing that single view
 * both as the root and as demandSteeringPermanentSwitch. No children are looked up, so the only
 * failures are a null argument or a root of the wrong type.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.DemandSteeringPermanentSwitchView;

public final class FDemandSteeringPermanentSwitchBinding implements ViewBinding {
  @NonNull
  private final DemandSteeringPermanentSwitchView rootView;

  @NonNull
  public final DemandSteeringPermanentSwitchView demandSteeringPermanentSwitch;

  private FDemandSteeringPermanentSwitchBinding(@NonNull DemandSteeringPermanentSwitchView rootView,
      @NonNull DemandSteeringPermanentSwitchView demandSteeringPermanentSwitch) {
    this.rootView = rootView;
    this.demandSteeringPermanentSwitch = demandSteeringPermanentSwitch;
  }

  @Override
  @NonNull
  public DemandSteeringPermanentSwitchView getRoot() {
    return rootView;
  }

  @NonNull
  public static FDemandSteeringPermanentSwitchBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null argument fail
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view is any other type.
    DemandSteeringPermanentSwitchView view = (DemandSteeringPermanentSwitchView) rootView;
    return new FDemandSteeringPermanentSwitchBinding((DemandSteeringPermanentSwitchView) rootView,
        view);
  }
}

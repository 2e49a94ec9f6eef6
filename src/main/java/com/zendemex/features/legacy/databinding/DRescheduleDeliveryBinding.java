/*
 * Gives typed access to the d_reschedule_delivery layout: an inner FrameLayout, the delay,
 * available-slots and confirmation views and a progress view, all under a FrameLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up all five before checking any,
 * then either returns the binding or throws one exception that names the root.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.features.hmt.ui.view.AvailableSlotsView;
import com.zendemex.features.legacy.features.hmt.ui.view.DelayDeliveryView;
import com.zendemex.features.legacy.features.hmt.ui.view.RescheduleConfirmationView;

/**
 * View references for the d_reschedule_delivery layout.
 */
public final class DRescheduleDeliveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout distinct from rootView; both fields refer to separate views.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final DelayDeliveryView delayDeliveryView;

  @NonNull
  public final AvailableSlotsView availableDeliveryView;

  @NonNull
  public final RescheduleConfirmationView availableDeliveryConfirmationView;

  @NonNull
  public final ZestProgressView progressView;

  private DRescheduleDeliveryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull DelayDeliveryView delayDeliveryView, @NonNull AvailableSlotsView availableDeliveryView, @NonNull RescheduleConfirmationView availableDeliveryConfirmationView, @NonNull ZestProgressView progressView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.delayDeliveryView = delayDeliveryView;
    this.availableDeliveryView = availableDeliveryView;
    this.availableDeliveryConfirmationView = availableDeliveryConfirmationView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DRescheduleDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DRescheduleDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_reschedule_delivery, parent, false);
    // With a null parent the root is returned unattached even when attachToParent is true;
    // attachToRoot stays false so bind gets the layout root.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DRescheduleDeliveryBinding bind(@NonNull View rootView) {
    // Lookups search the root's children and never the root itself, so rootLayout must be a
    // separate child carrying that id.
    FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);
    DelayDeliveryView delayDeliveryView = ViewBindings.findChildViewById(rootView, R.id.delayDeliveryView);
    AvailableSlotsView availableDeliveryView = ViewBindings.findChildViewById(rootView, R.id.availableDeliveryView);
    RescheduleConfirmationView availableDeliveryConfirmationView = ViewBindings.findChildViewById(rootView, R.id.availableDeliveryConfirmationView);
    ZestProgressView progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
    // A single check for all five; the message shows rootView's toString and not the missing id.
    if (rootLayout == null || delayDeliveryView == null || availableDeliveryView == null || availableDeliveryConfirmationView == null || progressView == null) {
      throw new NullPointerException("d_reschedule_delivery views are missing from " + rootView);
    }
    // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise.
    return new DRescheduleDeliveryBinding((FrameLayout) rootView, rootLayout, delayDeliveryView, availableDeliveryView, availableDeliveryConfirmationView, progressView);
  }
}


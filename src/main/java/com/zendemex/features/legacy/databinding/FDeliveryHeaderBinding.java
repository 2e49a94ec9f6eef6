/*
 * Holds typed references to the children of a delivery header layout whose root is a LinearLayout,
 * so callers reach each child without repeated lookups. The static bind method looks up each child
 * by resource ID under the given root. It wraps the divider's own layout in a nested binding, and
 * builds the immutable holder only when every lookup succeeds. The first ID that finds no view is
 * turned into its resource name and thrown in a NullPointerException, so a layout lacking any of
 * these children fails at bind time rather than on first use.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.DeliveryActionsView;
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.DeliveryStateView;
import com.zendemex.features.menuviewinterface.ui.view.MenuViewInterfaceView;
import com.zendemex.sharedui.databinding.VDividerBinding;

public final class FDeliveryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView bannerContainer;

  @NonNull
  public final DeliveryActionsView deliveryActionsView;

  @NonNull
  public final ZestFeedbackBarView deliveryBannerView;

  @NonNull
  public final MenuViewInterfaceView deliveryLayerBar;

  @NonNull
  public final DeliveryStateView deliveryStateItem;

  /**
   * Held as a nested binding rather than a plain View, so the divider layout's own children are
   * reachable through it.
   */
  @NonNull
  public final VDividerBinding divider;

  private FDeliveryHeaderBinding(@NonNull LinearLayout rootView, @NonNull ComposeView bannerContainer,
      @NonNull DeliveryActionsView deliveryActionsView, @NonNull ZestFeedbackBarView deliveryBannerView,
      @NonNull MenuViewInterfaceView deliveryLayerBar, @NonNull DeliveryStateView deliveryStateItem,
      @NonNull VDividerBinding divider) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.deliveryActionsView = deliveryActionsView;
    this.deliveryBannerView = deliveryBannerView;
    this.deliveryLayerBar = deliveryLayerBar;
    this.deliveryStateItem = deliveryStateItem;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FDeliveryHeaderBinding bind(@NonNull View view) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed, which the error message then reports.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      ComposeView bannerContainer = ViewBindings.findChildViewById(view, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.deliveryActionsView;
      DeliveryActionsView deliveryActionsView = ViewBindings.findChildViewById(view, id);
      if (deliveryActionsView == null) {
        break missingId;
      }

      id = R.id.deliveryBannerView;
      ZestFeedbackBarView deliveryBannerView = ViewBindings.findChildViewById(view, id);
      if (deliveryBannerView == null) {
        break missingId;
      }

      id = R.id.deliveryLayerBar;
      MenuViewInterfaceView deliveryLayerBar = ViewBindings.findChildViewById(view, id);
      if (deliveryLayerBar == null) {
        break missingId;
      }

      id = R.id.deliveryStateItem;
      DeliveryStateView deliveryStateItem = ViewBindings.findChildViewById(view, id);
      if (deliveryStateItem == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the divider view and can throw for its own missing
      // children before this holder is built.
      VDividerBinding binding_divider = VDividerBinding.bind(divider);

      // The cast requires the view passed in to be a LinearLayout; any other type raises
      // ClassCastException here, even though every child lookup succeeded.
      return new FDeliveryHeaderBinding((LinearLayout) view, bannerContainer, deliveryActionsView,
          deliveryBannerView, deliveryLayerBar, deliveryStateItem, binding_divider);
    }
    // getResourceName turns the integer ID into its readable resource name, so the message names
    // the layout entry instead of a bare number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

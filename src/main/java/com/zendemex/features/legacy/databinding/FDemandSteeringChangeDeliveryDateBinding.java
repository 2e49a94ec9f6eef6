/*
 * Binds a screen whose NestedScrollView root holds a title TextView and a
 * ChangeDeliveryDateTimeView. bind finds the two children by ID and fills viewUltimateUnpauseRoot
 * with the root itself. If either child is absent, it throws a NullPointerException naming the
 * first missing ID.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.views.ChangeDeliveryDateTimeView;

public final class FDemandSteeringChangeDeliveryDateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChangeDeliveryDateTimeView changeDeliveryDayView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The same object as rootView, exposed publicly under the ID that the layout gives its root,
   * while getRoot returns it privately held.
   */
  @NonNull
  public final NestedScrollView viewUltimateUnpauseRoot;

  private FDemandSteeringChangeDeliveryDateBinding(@NonNull NestedScrollView rootView,
      @NonNull ChangeDeliveryDateTimeView changeDeliveryDayView, @NonNull TextView textViewTitle,
      @NonNull NestedScrollView viewUltimateUnpauseRoot) {
    this.rootView = rootView;
    this.changeDeliveryDayView = changeDeliveryDayView;
    this.textViewTitle = textViewTitle;
    this.viewUltimateUnpauseRoot = viewUltimateUnpauseRoot;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FDemandSteeringChangeDeliveryDateBinding bind(@NonNull View view) {
    // Keeps the last ID tried, so when both children are absent the message names
    // changeDeliveryDayView, the first one looked up.
    int id;
    missingId: {
      id = R.id.changeDeliveryDayView;
      ChangeDeliveryDateTimeView changeDeliveryDayView = ViewBindings.findChildViewById(view, id);
      if (changeDeliveryDayView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(view, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // No lookup is needed because this ID belongs to the root; the cast throws
      // ClassCastException if the root is not a NestedScrollView.
      NestedScrollView viewUltimateUnpauseRoot = (NestedScrollView) view;

      return new FDemandSteeringChangeDeliveryDateBinding((NestedScrollView) view,
          changeDeliveryDayView, textViewTitle, viewUltimateUnpauseRoot);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

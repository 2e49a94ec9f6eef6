/*
 * Binds a screen for changing a delivery date whose root is a NestedScrollView, holding a custom
 * date and time view and a title text. The bind method looks up the two children by id and throws
 * with the resource name of whichever is missing first. It also reuses the root itself as
 * viewUltimateUnpauseRoot.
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

public final class FUltimateUnpauseChangeDeliveryDateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChangeDeliveryDateTimeView changeDeliveryDayView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * This is the same object as rootView, because bind assigns the root view to both, so this
   * public field gives callers the root without calling getRoot.
   */
  @NonNull
  public final NestedScrollView viewUltimateUnpauseRoot;

  private FUltimateUnpauseChangeDeliveryDateBinding(@NonNull NestedScrollView rootView,
      @NonNull ChangeDeliveryDateTimeView changeDeliveryDayView,
      @NonNull TextView textViewTitle, @NonNull NestedScrollView viewUltimateUnpauseRoot) {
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
  public static FUltimateUnpauseChangeDeliveryDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.changeDeliveryDayView;
      ChangeDeliveryDateTimeView changeDeliveryDayView = ViewBindings.findChildViewById(rootView, id);
      if (changeDeliveryDayView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // No lookup is done here because the root is reused, so this can never be missing. The cast
      // throws ClassCastException if the root is not a NestedScrollView.
      NestedScrollView viewUltimateUnpauseRoot = (NestedScrollView) rootView;

      return new FUltimateUnpauseChangeDeliveryDateBinding((NestedScrollView) rootView,
          changeDeliveryDayView, textViewTitle, viewUltimateUnpauseRoot);
    }
    // This is reached only when one of the two child lookups failed, and id then names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

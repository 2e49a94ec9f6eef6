/*
 * Binds the v_change_delivery_day layout, whose LinearLayout root holds a
 * ChangeDeliveryDateTimeView and a title text. inflate creates the layout and passes it to bind,
 * or a caller binds an existing root directly. bind finds changeDeliveryDayView and then
 * textViewChangeDayTitle, and throws a NullPointerException that names the first one missing. The
 * root is exposed both through getRoot and as layoutChangeDay.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.views.ChangeDeliveryDateTimeView;

public final class VChangeDeliveryDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeDeliveryDateTimeView changeDeliveryDayView;

  /**
   * Same object as rootView; bind takes it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutChangeDay;

  @NonNull
  public final TextView textViewChangeDayTitle;

  private VChangeDeliveryDayBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDeliveryDateTimeView changeDeliveryDayView,
      @NonNull LinearLayout layoutChangeDay, @NonNull TextView textViewChangeDayTitle) {
    this.rootView = rootView;
    this.changeDeliveryDayView = changeDeliveryDayView;
    this.layoutChangeDay = layoutChangeDay;
    this.textViewChangeDayTitle = textViewChangeDayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VChangeDeliveryDayBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can supply layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.v_change_delivery_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VChangeDeliveryDayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.changeDeliveryDayView;
      ChangeDeliveryDateTimeView changeDeliveryDayView = ViewBindings.findChildViewById(rootView, id);
      if (changeDeliveryDayView == null) {
        break missingId;
      }
      // This cast sits between the two lookups. A root that is not a LinearLayout raises
      // ClassCastException only after changeDeliveryDayView was found, and before the title is
      // checked.
      LinearLayout layoutChangeDay = (LinearLayout) rootView;

      id = R.id.textViewChangeDayTitle;
      TextView textViewChangeDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangeDayTitle == null) {
        break missingId;
      }

      return new VChangeDeliveryDayBinding((LinearLayout) rootView, changeDeliveryDayView,
          layoutChangeDay, textViewChangeDayTitle);
    }
    // If changeDeliveryDayView is absent, the title is never looked up and the message ends with
    // id/changeDeliveryDayView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the i_subscription layout so callers can reach them
 * without repeated lookups. A caller either calls inflate, which hands the new root to bind, or
 * passes an existing root straight to bind. Both paths end in bind. It finds every required child
 * and throws a NullPointerException naming the first one missing; otherwise it builds the
 * immutable holder. The root must be a LinearLayout, and it also serves as linearLayoutItem.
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

public final class ISubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final LinearLayout linearLayoutItem;

  @NonNull
  public final LinearLayout linearLayoutTexts;

  @NonNull
  public final TextView textViewDeliveryInformation;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewProductSpecifications;

  @NonNull
  public final TextView textViewReactivate;

  private ISubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutItem, @NonNull LinearLayout linearLayoutTexts,
      @NonNull TextView textViewDeliveryInformation, @NonNull TextView textViewProductName,
      @NonNull TextView textViewProductSpecifications, @NonNull TextView textViewReactivate) {
    this.rootView = rootView;
    this.linearLayoutItem = linearLayoutItem;
    this.linearLayoutTexts = linearLayoutTexts;
    this.textViewDeliveryInformation = textViewDeliveryInformation;
    this.textViewProductName = textViewProductName;
    this.textViewProductSpecifications = textViewProductSpecifications;
    this.textViewReactivate = textViewReactivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ISubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params for the
    // root, while the add is left to the branch below. When attachToParent is true, parent must
    // not be null, or the addView call throws.
    View root = inflater.inflate(R.layout.i_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ISubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any child is checked.
      LinearLayout linearLayoutItem = (LinearLayout) rootView;

      id = R.id.linearLayoutTexts;
      LinearLayout linearLayoutTexts = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTexts == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryInformation;
      TextView textViewDeliveryInformation = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryInformation == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewProductSpecifications;
      TextView textViewProductSpecifications = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductSpecifications == null) {
        break missingId;
      }

      id = R.id.textViewReactivate;
      TextView textViewReactivate = ViewBindings.findChildViewById(rootView, id);
      if (textViewReactivate == null) {
        break missingId;
      }

      // Reached only when all five child lookups returned non-null views.
      return new ISubscriptionBinding((LinearLayout) rootView, linearLayoutItem, linearLayoutTexts,
          textViewDeliveryInformation, textViewProductName, textViewProductSpecifications,
          textViewReactivate);
    }
    // id still holds the lookup that broke out, so only the first missing view in check order is
    // named. For example, if textViewProductName and textViewReactivate are both absent, the
    // message names textViewProductName, in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the v_change_day_time layout: two buttons, a progress view,
 * two RecyclerViews and three text views. inflate builds the layout and delegates to bind; bind
 * can also work on a root inflated elsewhere. bind requires all eight children, checks them in
 * declaration order and throws a NullPointerException naming the first one missing. Only when all
 * eight are present does it cast the root to LinearLayout and build the holder. No public field
 * exposes the root; callers use getRoot.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class VChangeDayTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LegacyZestButtonView buttonCancel;

  @NonNull
  public final LegacyZestButtonView buttonNext;

  @NonNull
  public final ZestProgressView progressView;

  @NonNull
  public final RecyclerView recyclerViewChangeDay;

  @NonNull
  public final RecyclerView recyclerViewTimeWindows;

  @NonNull
  public final TextView textViewChangeDay;

  @NonNull
  public final TextView textViewDeliveryWindows;

  @NonNull
  public final TextView textViewPrice;

  private VChangeDayTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LegacyZestButtonView buttonCancel, @NonNull LegacyZestButtonView buttonNext,
      @NonNull ZestProgressView progressView, @NonNull RecyclerView recyclerViewChangeDay,
      @NonNull RecyclerView recyclerViewTimeWindows, @NonNull TextView textViewChangeDay,
      @NonNull TextView textViewDeliveryWindows, @NonNull TextView textViewPrice) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.progressView = progressView;
    this.recyclerViewChangeDay = recyclerViewChangeDay;
    this.recyclerViewTimeWindows = recyclerViewTimeWindows;
    this.textViewChangeDay = textViewChangeDay;
    this.textViewDeliveryWindows = textViewDeliveryWindows;
    this.textViewPrice = textViewPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VChangeDayTimeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent can supply layout params. The later
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.v_change_day_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VChangeDayTimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // buttonCancel is checked first, so a root missing every child reports buttonCancel.
      id = R.id.buttonCancel;
      LegacyZestButtonView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      LegacyZestButtonView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The two RecyclerViews are only located here; this binding sets no adapter or layout
      // manager on either of them.
      id = R.id.recyclerViewChangeDay;
      RecyclerView recyclerViewChangeDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChangeDay == null) {
        break missingId;
      }

      id = R.id.recyclerViewTimeWindows;
      RecyclerView recyclerViewTimeWindows = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeWindows == null) {
        break missingId;
      }

      id = R.id.textViewChangeDay;
      TextView textViewChangeDay = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangeDay == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryWindows;
      TextView textViewDeliveryWindows = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryWindows == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after every lookup has succeeded. A missing child is
      // therefore reported before a wrong root type could raise ClassCastException.
      return new VChangeDayTimeBinding((LinearLayout) rootView, buttonCancel, buttonNext,
          progressView, recyclerViewChangeDay, recyclerViewTimeWindows, textViewChangeDay,
          textViewDeliveryWindows, textViewPrice);
    }
    // id names the lookup that failed. For example, with the buttons, progress view and both
    // RecyclerViews present but textViewChangeDay absent, the message ends with
    // id/textViewChangeDay, and the two text views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the v_delay_delivery layout: confirm and cancel buttons, an illustration, a
 * progress view, and title and description texts under a ConstraintLayout root. inflate builds the
 * layout and hands the root to bind. bind locates six children in order, throws a
 * NullPointerException naming the first absent one, and otherwise returns the holder. The root is
 * also exposed as rootLayout, so getRoot and rootLayout return the same object.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class VDelayDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LegacyZestButtonView buttonCancelReschedule;

  @NonNull
  public final LegacyZestButtonView buttonConfirmReschedule;

  @NonNull
  public final ImageView imageViewIllustration;

  @NonNull
  public final ZestProgressView progressView;

  /**
   * Same instance as rootView, obtained by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private VDelayDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LegacyZestButtonView buttonCancelReschedule,
      @NonNull LegacyZestButtonView buttonConfirmReschedule,
      @NonNull ImageView imageViewIllustration, @NonNull ZestProgressView progressView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCancelReschedule = buttonCancelReschedule;
    this.buttonConfirmReschedule = buttonConfirmReschedule;
    this.imageViewIllustration = imageViewIllustration;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VDelayDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent can supply layout params. The
    // explicit addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.v_delay_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VDelayDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in declaration order. If both buttons are missing, only buttonCancelReschedule
      // is reported, because the first failure ends the block.
      id = R.id.buttonCancelReschedule;
      LegacyZestButtonView buttonCancelReschedule = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelReschedule == null) {
        break missingId;
      }

      id = R.id.buttonConfirmReschedule;
      LegacyZestButtonView buttonConfirmReschedule = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmReschedule == null) {
        break missingId;
      }

      id = R.id.imageViewIllustration;
      ImageView imageViewIllustration = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIllustration == null) {
        break missingId;
      }

      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // This cast comes after four successful lookups. A root of the wrong type therefore raises
      // ClassCastException only once both buttons, the illustration and the progress view have
      // been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is passed both as rootView and as
      // rootLayout.
      return new VDelayDeliveryBinding((ConstraintLayout) rootView, buttonCancelReschedule,
          buttonConfirmReschedule, imageViewIllustration, progressView, rootLayout,
          textViewDescription, textViewTitle);
    }
    // Resolves the id of the failed lookup to a package:id/entry name. For example, when only
    // textViewTitle is absent, the five earlier lookups pass and the message ends with
    // id/textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

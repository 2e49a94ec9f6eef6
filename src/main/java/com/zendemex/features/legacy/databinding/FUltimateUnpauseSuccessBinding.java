/*
 * Binds a success screen with a LinearLayout root: a button, a tick image and three text views for
 * title, description and cutoff description. The bind method finds each of the five children by id
 * in field order. If any is absent, it stops at the first one and throws a NullPointerException
 * naming that id's resource name. A built instance therefore always has all five fields non-null.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;

public final class FUltimateUnpauseSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LegacyZestButtonView buttonUltimateUnpauseSuccess;

  @NonNull
  public final ImageView imageViewTick;

  @NonNull
  public final TextView textViewCutoffDescription;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private FUltimateUnpauseSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LegacyZestButtonView buttonUltimateUnpauseSuccess,
      @NonNull ImageView imageViewTick, @NonNull TextView textViewCutoffDescription,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonUltimateUnpauseSuccess = buttonUltimateUnpauseSuccess;
    this.imageViewTick = imageViewTick;
    this.textViewCutoffDescription = textViewCutoffDescription;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FUltimateUnpauseSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order button, tick, cutoff description, description, title. If both the
    // tick and the title are missing, the message names only the tick's id.
    missingId: {
      id = R.id.buttonUltimateUnpauseSuccess;
      LegacyZestButtonView buttonUltimateUnpauseSuccess = ViewBindings.findChildViewById(rootView, id);
      if (buttonUltimateUnpauseSuccess == null) {
        break missingId;
      }

      id = R.id.imageViewTick;
      ImageView imageViewTick = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTick == null) {
        break missingId;
      }

      id = R.id.textViewCutoffDescription;
      TextView textViewCutoffDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewCutoffDescription == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // shows up as ClassCastException only when the layout has all five children.
      return new FUltimateUnpauseSuccessBinding((LinearLayout) rootView,
          buttonUltimateUnpauseSuccess, imageViewTick, textViewCutoffDescription,
          textViewDescription, textViewTitle);
    }
    // The getResourceName call gives the full package:type/name form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the blocked-week page's layout: title and description texts and a call-to-action Button
 * under a LinearLayout root. Both inflate overloads end in bind. bind resolves the three children
 * in order and returns them in one binding, or throws with the first missing id.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.features.legacy.R;

/**
 * Binding of f_blocked_delivery: the page of a blocked week.
 */
public final class FBlockedDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final Button buttonCta;

  private FBlockedDeliveryBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTitle, @NonNull TextView textViewDescription, @NonNull Button buttonCta) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.textViewDescription = textViewDescription;
    this.buttonCta = buttonCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBlockedDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached, with no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBlockedDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflation and added afterwards, so bind always gets the layout root;
    // attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.f_blocked_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBlockedDeliveryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it on the missing view; e.g. with only the
    // title present, id is textViewDescription.
    int id;
    missingId: {
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.buttonCta;
      // The view with this id must be a Button or a subclass of it, or the assignment's cast
      // throws.
      Button buttonCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonCta == null) {
        break missingId;
      }

      return new FBlockedDeliveryBinding((LinearLayout) rootView, textViewTitle, textViewDescription, buttonCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

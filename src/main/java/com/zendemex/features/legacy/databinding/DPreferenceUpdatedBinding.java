/*
 * Binds the d_preference_updated layout's LinearLayout root to its title, description and dismiss
 * button. Each inflate overload inflates the layout detached and hands the root to bind. bind
 * resolves the three children in that order and either returns them as final fields or throws,
 * naming the first absent id.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.design.component.button.ZestButtonView;
import com.zendemex.features.legacy.R;

/**
 * Binding of d_preference_updated: the dialog shown after the meal preference changed.
 */
public final class DPreferenceUpdatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final ZestButtonView buttonDismiss;

  private DPreferenceUpdatedBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTitle, @NonNull TextView textViewDescription, @NonNull ZestButtonView buttonDismiss) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.textViewDescription = textViewDescription;
    this.buttonDismiss = buttonDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPreferenceUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPreferenceUpdatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always sees the layout root; when attachToParent is true the
    // parent has to be non-null.
    View root = inflater.inflate(R.layout.d_preference_updated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPreferenceUpdatedBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup; break exits the block with id on the view that came back
    // null, e.g. a layout lacking only textViewDescription reports that id.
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

      id = R.id.buttonDismiss;
      ZestButtonView buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DPreferenceUpdatedBinding((LinearLayout) rootView, textViewTitle, textViewDescription, buttonDismiss);
    }
    // Reached only after a break; the id's package:id/name form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the i_ultimate_unpause_menu_header layout into one holder with a title text
 * and a button. The holder is reached through inflate, which delegates to bind, or through bind on
 * an existing root. bind checks buttonTitle before textViewTitle and throws a NullPointerException
 * naming the first absent id. The root must be a ConstraintLayout and is also exposed as
 * layoutUltimateUnpause.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class IUltimateUnpauseMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LegacyZestButtonView buttonTitle;

  /**
   * Same object as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutUltimateUnpause;

  /**
   * Parameter order differs from field declaration order: the button comes before the layout and
   * the title, and bind passes its arguments in this order.
   */
  private IUltimateUnpauseMenuHeaderBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull LegacyZestButtonView buttonTitle,
                                            @NonNull ConstraintLayout layoutUltimateUnpause,
                                            @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.layoutUltimateUnpause = layoutUltimateUnpause;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IUltimateUnpauseMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can supply layout params. The addView
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.i_ultimate_unpause_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IUltimateUnpauseMenuHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonTitle;
      LegacyZestButtonView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }
      // This cast sits between the two lookups. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException only after buttonTitle was found, and before textViewTitle
      // is checked.
      ConstraintLayout constraintLayoutUltimateUnpause = (ConstraintLayout) rootView;

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new IUltimateUnpauseMenuHeaderBinding((ConstraintLayout) rootView, buttonTitle, constraintLayoutUltimateUnpause, textViewTitle);
    }
    // Resolves the id of the failed lookup to its package:id/entry name. For example, the message
    // ends in id/textViewTitle when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

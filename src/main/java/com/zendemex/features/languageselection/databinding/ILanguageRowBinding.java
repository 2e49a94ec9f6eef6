/*
 * Binds the language row. inflate builds the row from its layout and passes the root to bind,
 * which fills the public radio button and title fields and keeps the root for getRoot.
 */
package com.zendemex.features.languageselection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.languageselection.R;

/**
 * View binding of {@code i_language_row.xml}: a LinearLayout root with the language's radio button and name.
 */
public final class ILanguageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radiobuttonLanguage;

  @NonNull
  public final TextView textViewTitle;

  private ILanguageRowBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radiobuttonLanguage,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.radiobuttonLanguage = radiobuttonLanguage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ILanguageRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.i_language_row, parent, false);
    // Attaching needs a non-null parent; true with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child by id under rootView; the first one missing ends the lookup with its id named.
   */
  @NonNull
  public static ILanguageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that was not found.
      id = R.id.radiobuttonLanguage;
      RadioButton radiobuttonLanguage = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonLanguage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new ILanguageRowBinding((LinearLayout) rootView, radiobuttonLanguage, textViewTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like :id/textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

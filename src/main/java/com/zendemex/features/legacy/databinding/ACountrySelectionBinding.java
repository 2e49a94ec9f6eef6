/*
 * Binds the country selection layout's root to its progress view, country list and toolbar in one
 * holder whose fields are final. The two inflate overloads and a direct call to bind on an
 * inflated view all end in bind, which looks up each child and either builds the binding or
 * throws.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;

/**
 * View binding of {@code a_country_selection.xml}: a LinearLayout root with the toolbar, the progress and the
 * country list.
 */
public final class ACountrySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZestProgressView countryProgressView;

  @NonNull
  public final ListView listViewCountries;

  @NonNull
  public final Toolbar toolbar;

  private ACountrySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ZestProgressView countryProgressView, @NonNull ListView listViewCountries,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countryProgressView = countryProgressView;
    this.listViewCountries = listViewCountries;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ACountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ACountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so bind always gets the layout's own
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.a_country_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child by id under rootView; the first one missing ends the lookup with its id named.
   */
  @NonNull
  public static ACountrySelectionBinding bind(@NonNull View rootView) {
    // The labelled block gives every lookup one throw site: break jumps past the return with id
    // still set. For example, with the progress view found but no list, id is listViewCountries.
    int id;
    missingId: {
      id = R.id.countryProgressView;
      ZestProgressView countryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (countryProgressView == null) {
        break missingId;
      }

      id = R.id.listViewCountries;
      ListView listViewCountries = ViewBindings.findChildViewById(rootView, id);
      if (listViewCountries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ACountrySelectionBinding((LinearLayout) rootView, countryProgressView, listViewCountries,
          toolbar);
    }
    // getResourceName gives the package:id/name form of the id, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

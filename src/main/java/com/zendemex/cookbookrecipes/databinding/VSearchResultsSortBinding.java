/*
 * Holds typed references to the found and sort text views of the search results sort layout. It is
 * a merge layout, so its parent becomes the root: inflate merges the children into the parent, and
 * bind looks up both views below it and throws a NullPointerException if either is missing.
 */
package com.zendemex.cookbookrecipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.cookbookrecipes.R;

/**
 * View references for the v_search_results_sort layout (a merge layout: inflated into its parent view).
 */
public final class VSearchResultsSortBinding implements ViewBinding {
  /**
   * This is the merge parent, and getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textViewFound;

  @NonNull
  public final TextView textViewSort;

  private VSearchResultsSortBinding(@NonNull View rootView, @NonNull TextView textViewFound, @NonNull TextView textViewSort) {
    this.rootView = rootView;
    this.textViewFound = textViewFound;
    this.textViewSort = textViewSort;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VSearchResultsSortBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.v_search_results_sort, parent);
    return bind(parent);
  }

  @NonNull
  public static VSearchResultsSortBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored, so the children are always attached to parent.
    return inflate(inflater, parent);
  }

  @NonNull
  public static VSearchResultsSortBinding bind(@NonNull View rootView) {
    TextView textViewFound = ViewBindings.findChildViewById(rootView, R.id.textViewFound);
    TextView textViewSort = ViewBindings.findChildViewById(rootView, R.id.textViewSort);
    // If either view is missing, bind throws, and the message names rootView, not the id.
    if (textViewFound == null || textViewSort == null) {
      throw new NullPointerException("v_search_results_sort views are missing from " + rootView);
    }
    return new VSearchResultsSortBinding(rootView, textViewFound, textViewSort);
  }
}


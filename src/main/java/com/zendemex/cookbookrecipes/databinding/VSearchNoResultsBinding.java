/*
 * Holds typed references to the five text views of the search no-results layout, which is merged
 * into a parent view. inflate adds the layout's children to the parent and bind finds them below
 * it, so the parent becomes the root. bind throws a NullPointerException if any of the five views
 * is absent, so every field is non-null.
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
 * View references for the v_search_no_results layout (a merge layout: inflated into its parent view).
 */
public final class VSearchNoResultsBinding implements ViewBinding {
  /**
   * This is the parent the layout was merged into, and getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTryAgain;

  @NonNull
  public final TextView textViewTips;

  @NonNull
  public final TextView textViewMostRecent;

  @NonNull
  public final TextView textViewGetBoxes;

  /**
   * The constructor is private, so only bind builds an instance, after its null check.
   */
  private VSearchNoResultsBinding(@NonNull View rootView, @NonNull TextView textViewTitle, @NonNull TextView textViewTryAgain, @NonNull TextView textViewTips, @NonNull TextView textViewMostRecent, @NonNull TextView textViewGetBoxes) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.textViewTryAgain = textViewTryAgain;
    this.textViewTips = textViewTips;
    this.textViewMostRecent = textViewMostRecent;
    this.textViewGetBoxes = textViewGetBoxes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VSearchNoResultsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, this attaches the children to parent, and bind then searches parent
    // for them.
    inflater.inflate(R.layout.v_search_no_results, parent);
    return bind(parent);
  }

  @NonNull
  public static VSearchNoResultsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored, so the views always end up attached to parent.
    return inflate(inflater, parent);
  }

  @NonNull
  public static VSearchNoResultsBinding bind(@NonNull View rootView) {
    // Each lookup searches the children of rootView, not rootView itself, and returns null when
    // the id is absent.
    TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
    TextView textViewTryAgain = ViewBindings.findChildViewById(rootView, R.id.textViewTryAgain);
    TextView textViewTips = ViewBindings.findChildViewById(rootView, R.id.textViewTips);
    TextView textViewMostRecent = ViewBindings.findChildViewById(rootView, R.id.textViewMostRecent);
    TextView textViewGetBoxes = ViewBindings.findChildViewById(rootView, R.id.textViewGetBoxes);
    // Any missing id throws, and the message names only rootView.
    if (textViewTitle == null || textViewTryAgain == null || textViewTips == null || textViewMostRecent == null || textViewGetBoxes == null) {
      throw new NullPointerException("v_search_no_results views are missing from " + rootView);
    }
    return new VSearchNoResultsBinding(rootView, textViewTitle, textViewTryAgain, textViewTips, textViewMostRecent, textViewGetBoxes);
  }
}


/*
 * Holds typed references to the single-selection filter layout: a title, a Material Slider bound
 * as seekbar, and texts for the minimum and maximum values. The layout is merged into a parent
 * view, which becomes the root. inflate attaches the children to the parent and bind finds them
 * under it, throwing a NullPointerException when any of the four views is missing.
 */
package com.zendemex.cookbookrecipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.zendemex.cookbookrecipes.R;

/**
 * View references for the v_singleselection_filter layout (a merge layout: inflated into its parent view).
 */
public final class VSingleselectionFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * This is a Material Slider, not a SeekBar, despite the field name.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final TextView textViewMinValue;

  @NonNull
  public final TextView textViewMaxValue;

  private VSingleselectionFilterBinding(@NonNull View rootView, @NonNull TextView textViewTitle, @NonNull Slider seekbar, @NonNull TextView textViewMinValue, @NonNull TextView textViewMaxValue) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.seekbar = seekbar;
    this.textViewMinValue = textViewMinValue;
    this.textViewMaxValue = textViewMaxValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VSingleselectionFilterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This attaches the children to parent, so bind receives parent and getRoot returns it.
    inflater.inflate(R.layout.v_singleselection_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static VSingleselectionFilterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored, so a merge layout is always inflated attached.
    return inflate(inflater, parent);
  }

  @NonNull
  public static VSingleselectionFilterBinding bind(@NonNull View rootView) {
    TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
    Slider seekbar = ViewBindings.findChildViewById(rootView, R.id.seekbar);
    TextView textViewMinValue = ViewBindings.findChildViewById(rootView, R.id.textViewMinValue);
    TextView textViewMaxValue = ViewBindings.findChildViewById(rootView, R.id.textViewMaxValue);
    // If any of the four views is missing, bind throws, and the message names only rootView.
    if (textViewTitle == null || seekbar == null || textViewMinValue == null || textViewMaxValue == null) {
      throw new NullPointerException("v_singleselection_filter views are missing from " + rootView);
    }
    return new VSingleselectionFilterBinding(rootView, textViewTitle, seekbar, textViewMinValue, textViewMaxValue);
  }
}


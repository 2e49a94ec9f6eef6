/*
 * Holds the root FrameLayout and its single text view, so callers reach the view without lookups.
 * inflate creates the view tree and hands it to bind. bind looks the child up once and ends in the
 * private constructor, so every instance has a non-null text view.
 */
package com.zendemex.features.pausesurvey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.pausesurvey.R;

/**
 * View binding of v_pause_survey_confirmation.xml: the survey's thanks.
 */
public final class VPauseSurveyConfirmationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewText;

  private VPauseSurveyConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textViewText) {
    this.rootView = rootView;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPauseSurveyConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so bind runs on the layout's own
    // root. Passing parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.v_pause_survey_confirmation, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPauseSurveyConfirmationBinding bind(@NonNull View rootView) {
    TextView text = ViewBindings.findChildViewById(rootView, R.id.textViewText);
    if (text == null) {
      // Thrown when the layout lacks the text view, before any binding exists.
      throw new NullPointerException("Missing required view in v_pause_survey_confirmation");
    }
    // The cast assumes the root is a FrameLayout; any other root throws ClassCastException.
    return new VPauseSurveyConfirmationBinding((FrameLayout) rootView, text);
  }
}

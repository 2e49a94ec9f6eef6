/*
 * Wraps the header's root LinearLayout and its two text views. It has bind but no inflate. The
 * list and free-text bindings build it from the header view each of them finds in its own layout.
 */
package com.zendemex.features.pausesurvey.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.pausesurvey.R;

/**
 * View binding of v_pause_survey_header.xml: the survey's title and subtitle, included in each of
 * its steps.
 */
public final class VPauseSurveyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitlePauseSurvey;

  @NonNull
  public final TextView textViewSubtitlePauseSurvey;

  private VPauseSurveyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewTitlePauseSurvey, @NonNull TextView textViewSubtitlePauseSurvey) {
    this.rootView = rootView;
    this.textViewTitlePauseSurvey = textViewTitlePauseSurvey;
    this.textViewSubtitlePauseSurvey = textViewSubtitlePauseSurvey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPauseSurveyHeaderBinding bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.textViewTitlePauseSurvey);
    TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.textViewSubtitlePauseSurvey);
    // Both views are required. A layout lacking either one fails here with NullPointerException
    // rather than later, at first use.
    if (title == null || subtitle == null) {
      throw new NullPointerException("Missing required view in v_pause_survey_header");
    }
    // The cast assumes the root is a LinearLayout; any other root throws ClassCastException.
    return new VPauseSurveyHeaderBinding((LinearLayout) rootView, title, subtitle);
  }
}

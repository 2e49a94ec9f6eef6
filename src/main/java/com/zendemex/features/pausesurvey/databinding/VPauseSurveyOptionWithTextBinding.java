/*
 * Binds the step where the customer explains a reason in their own words: the nested header
 * binding, a label for the chosen reason, the EditText, and the send and back buttons. inflate and
 * bind follow the same route as the list step's binding. The root is inflated without attaching
 * and added to the parent only on request, then each required view is looked up once and checked
 * before the instance is built.
 */
package com.zendemex.features.pausesurvey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestPrimaryButtonView;
import com.zendemex.design.component.button.ZestSecondaryButtonView;
import com.zendemex.features.pausesurvey.R;

/**
 * View binding of v_pause_survey_option_with_text.xml: the survey's header, the chosen reason, a
 * field for the customer's own words and the send and back buttons.
 */
public final class VPauseSurveyOptionWithTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VPauseSurveyHeaderBinding viewPauseSurveyHeader;

  @NonNull
  public final TextView textViewOptionLabel;

  @NonNull
  public final EditText editText;

  /**
   * Unlike the list step, whose two buttons are both LegacyZestButtonView, send and back here are
   * a ZestPrimaryButtonView and a ZestSecondaryButtonView.
   */
  @NonNull
  public final ZestPrimaryButtonView buttonSend;

  @NonNull
  public final ZestSecondaryButtonView buttonBackFromOption;

  private VPauseSurveyOptionWithTextBinding(@NonNull LinearLayout rootView,
      @NonNull VPauseSurveyHeaderBinding viewPauseSurveyHeader,
      @NonNull TextView textViewOptionLabel, @NonNull EditText editText,
      @NonNull ZestPrimaryButtonView buttonSend,
      @NonNull ZestSecondaryButtonView buttonBackFromOption) {
    this.rootView = rootView;
    this.viewPauseSurveyHeader = viewPauseSurveyHeader;
    this.textViewOptionLabel = textViewOptionLabel;
    this.editText = editText;
    this.buttonSend = buttonSend;
    this.buttonBackFromOption = buttonBackFromOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPauseSurveyOptionWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still sizes the root from the parent's layout
    // params.
    View root = inflater.inflate(R.layout.v_pause_survey_option_with_text, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPauseSurveyOptionWithTextBinding bind(@NonNull View rootView) {
    View header = ViewBindings.findChildViewById(rootView, R.id.viewPauseSurveyHeader);
    TextView label = ViewBindings.findChildViewById(rootView, R.id.textViewOptionLabel);
    EditText editText = ViewBindings.findChildViewById(rootView, R.id.editText);
    ZestPrimaryButtonView send = ViewBindings.findChildViewById(rootView, R.id.buttonSend);
    ZestSecondaryButtonView back = ViewBindings.findChildViewById(rootView, R.id.buttonBackFromOption);
    // A missing id throws here, before any binding is built, so no partly filled instance is
    // returned.
    if (header == null || label == null || editText == null || send == null || back == null) {
      throw new NullPointerException("Missing required view in v_pause_survey_option_with_text");
    }
    // The header binding is built after the null check. If the header itself lacks a view, a
    // second NullPointerException follows, with the header layout's message.
    return new VPauseSurveyOptionWithTextBinding((LinearLayout) rootView,
        VPauseSurveyHeaderBinding.bind(header), label, editText, send, back);
  }
}

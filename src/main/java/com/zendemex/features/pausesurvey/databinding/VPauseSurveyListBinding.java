/*
 * Binds the step where the customer picks a reason: the nested header binding, the RecyclerView of
 * reasons and the row holding the back and select buttons. inflate builds the tree from the layout
 * and passes it to bind. bind finds all five views and fails if any is missing. Only then does it
 * build the header binding and the instance.
 */
package com.zendemex.features.pausesurvey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.pausesurvey.R;

/**
 * View binding of v_pause_survey_list.xml: the survey's header, its list of reasons and the back
 * and select buttons below it.
 */
public final class VPauseSurveyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header is held as its own binding, not as a view, so its title and subtitle are reached
   * through viewPauseSurveyHeader.
   */
  @NonNull
  public final VPauseSurveyHeaderBinding viewPauseSurveyHeader;

  @NonNull
  public final RecyclerView recyclerViewPauseSurvey;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final LegacyZestButtonView buttonBackPauseSurvey;

  @NonNull
  public final LegacyZestButtonView buttonSelectPauseSurvey;

  private VPauseSurveyListBinding(@NonNull LinearLayout rootView,
      @NonNull VPauseSurveyHeaderBinding viewPauseSurveyHeader,
      @NonNull RecyclerView recyclerViewPauseSurvey, @NonNull LinearLayout bottomButtons,
      @NonNull LegacyZestButtonView buttonBackPauseSurvey,
      @NonNull LegacyZestButtonView buttonSelectPauseSurvey) {
    this.rootView = rootView;
    this.viewPauseSurveyHeader = viewPauseSurveyHeader;
    this.recyclerViewPauseSurvey = recyclerViewPauseSurvey;
    this.bottomButtons = bottomButtons;
    this.buttonBackPauseSurvey = buttonBackPauseSurvey;
    this.buttonSelectPauseSurvey = buttonSelectPauseSurvey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPauseSurveyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The root is added to it afterwards only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.v_pause_survey_list, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPauseSurveyListBinding bind(@NonNull View rootView) {
    View header = ViewBindings.findChildViewById(rootView, R.id.viewPauseSurveyHeader);
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.recyclerViewPauseSurvey);
    LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, R.id.bottomButtons);
    LegacyZestButtonView back = ViewBindings.findChildViewById(rootView, R.id.buttonBackPauseSurvey);
    LegacyZestButtonView select = ViewBindings.findChildViewById(rootView, R.id.buttonSelectPauseSurvey);
    // All five lookups run before the check, so a single NullPointerException covers any missing
    // view.
    if (header == null || list == null || bottomButtons == null || back == null || select == null) {
      throw new NullPointerException("Missing required view in v_pause_survey_list");
    }
    // VPauseSurveyHeaderBinding.bind runs on the found header view and throws in turn if the
    // header lacks its title or subtitle.
    return new VPauseSurveyListBinding((LinearLayout) rootView, VPauseSurveyHeaderBinding.bind(header),
        list, bottomButtons, back, select);
  }
}

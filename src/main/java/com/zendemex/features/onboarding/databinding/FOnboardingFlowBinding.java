/*
 * Binds an onboarding flow layout whose root is a ConstraintLayout to typed view references. bind
 * looks up eight children by resource id, uses the root itself as the onboardingFlow view, and
 * returns a holder with final fields. getRoot hands back that same root. If a child is absent,
 * lookup stops at the first missing one and the exception names its resource.
 */
package com.zendemex.features.onboarding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zendemex.design.component.button.ZestPrimaryButtonView;
import com.zendemex.design.component.button.ZestSecondaryButtonView;
import com.zendemex.features.onboarding.R;

public final class FOnboardingFlowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group actionButtonGroup;

  @NonNull
  public final ZestSecondaryButtonView buttonLogIn;

  @NonNull
  public final ZestPrimaryButtonView buttonPrimaryRoot;

  @NonNull
  public final ZestSecondaryButtonView buttonSecondaryRoot;

  @NonNull
  public final TabLayout circularIndicatorTabLayout;

  @NonNull
  public final ViewPager2 flowViewPager;

  @NonNull
  public final ConstraintLayout onboardingFlow;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final FrameLayout topGroup;

  /**
   * Private, so bind is the only way to build one, and fields are set only after all eight lookups
   * succeed.
   */
  private FOnboardingFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group actionButtonGroup, @NonNull ZestSecondaryButtonView buttonLogIn,
      @NonNull ZestPrimaryButtonView buttonPrimaryRoot,
      @NonNull ZestSecondaryButtonView buttonSecondaryRoot,
      @NonNull TabLayout circularIndicatorTabLayout, @NonNull ViewPager2 flowViewPager,
      @NonNull ConstraintLayout onboardingFlow, @NonNull Spinner spinnerCountry,
      @NonNull FrameLayout topGroup) {
    this.rootView = rootView;
    this.actionButtonGroup = actionButtonGroup;
    this.buttonLogIn = buttonLogIn;
    this.buttonPrimaryRoot = buttonPrimaryRoot;
    this.buttonSecondaryRoot = buttonSecondaryRoot;
    this.circularIndicatorTabLayout = circularIndicatorTabLayout;
    this.flowViewPager = flowViewPager;
    this.onboardingFlow = onboardingFlow;
    this.spinnerCountry = spinnerCountry;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FOnboardingFlowBinding bind(@NonNull View rootView) {
    // On any missing child, the id of that child is reported in the exception below.
    int id;
    // The labeled block lets any failed lookup skip the return and jump to the shared error path,
    // with id still holding the id that failed. For example, if buttonLogIn is missing, id equals
    // R.id.buttonLogIn when the throw runs.
    missingId: {
      id = R.id.actionButtonGroup;
      // findChildViewById searches the children of rootView and returns null when none matches,
      // which is what each check tests.
      Group actionButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonGroup == null) {
        break missingId;
      }

      id = R.id.buttonLogIn;
      ZestSecondaryButtonView buttonLogIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogIn == null) {
        break missingId;
      }

      id = R.id.buttonPrimaryRoot;
      ZestPrimaryButtonView buttonPrimaryRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryRoot == null) {
        break missingId;
      }

      id = R.id.buttonSecondaryRoot;
      ZestSecondaryButtonView buttonSecondaryRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryRoot == null) {
        break missingId;
      }

      id = R.id.circularIndicatorTabLayout;
      TabLayout circularIndicatorTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (circularIndicatorTabLayout == null) {
        break missingId;
      }

      id = R.id.flowViewPager;
      ViewPager2 flowViewPager = ViewBindings.findChildViewById(rootView, id);
      if (flowViewPager == null) {
        break missingId;
      }

      // No lookup is needed here because the root view is itself the onboardingFlow element. If
      // the root is not a ConstraintLayout, this cast fails with ClassCastException rather than
      // the missing-view error.
      ConstraintLayout onboardingFlow = (ConstraintLayout) rootView;

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.topGroup;
      FrameLayout topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // rootView and onboardingFlow end up as the same object.
      return new FOnboardingFlowBinding((ConstraintLayout) rootView, actionButtonGroup, buttonLogIn,
          buttonPrimaryRoot, buttonSecondaryRoot, circularIndicatorTabLayout, flowViewPager,
          onboardingFlow, spinnerCountry, topGroup);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the i_onboarding_flow layout. It inflates that layout, or takes its root, and
 * looks up the primary button, the secondary button and the Compose container by id, keeping them
 * in final fields. inflate always inflates unattached and attaches the view itself when asked.
 * Both paths end in bind, which throws on the first child it cannot find.
 */
package com.zendemex.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestPrimaryButtonView;
import com.zendemex.design.component.button.ZestSecondaryButtonView;
import com.zendemex.features.onboarding.R;
import com.zendemex.features.onboarding.R;

/**
 * Holds the views of one onboarding carousel page (layout i_onboarding_flow), found once by
 * bind(). Every field is non-null after construction.
 */
public final class IOnboardingFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZestPrimaryButtonView buttonPrimary;

  @NonNull
  public final ZestSecondaryButtonView buttonSecondary;

  @NonNull
  public final ComposeView simpleOnboardingPageContainer;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found.
   */
  private IOnboardingFlowBinding(@NonNull FrameLayout rootView,
      @NonNull ZestPrimaryButtonView buttonPrimary,
      @NonNull ZestSecondaryButtonView buttonSecondary,
      @NonNull ComposeView simpleOnboardingPageContainer) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.simpleOnboardingPageContainer = simpleOnboardingPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboardingFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root itself. The
    // parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.i_onboarding_flow, parent, false);
    // Attaching here rather than through inflate keeps root as the inflated layout root in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboardingFlowBinding bind(@NonNull View rootView) {
    // On any missing child, the id of that child is reported in the exception below.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to that child's id and skips
    // the return. Only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.buttonPrimary;
      ZestPrimaryButtonView buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.buttonSecondary;
      ZestSecondaryButtonView buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.simpleOnboardingPageContainer;
      ComposeView simpleOnboardingPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (simpleOnboardingPageContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new IOnboardingFlowBinding((FrameLayout) rootView, buttonPrimary, buttonSecondary,
          simpleOnboardingPageContainer);
    }
    // getResourceName gives the name in package:type/entry form, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

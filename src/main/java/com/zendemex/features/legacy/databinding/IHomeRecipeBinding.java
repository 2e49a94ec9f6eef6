/*
 * Binds a home recipe item with a ConstraintLayout root holding a customization nudge view and a
 * recipe thumbnail. There is no inflate method, so the caller must supply an already inflated root
 * to bind. The bind method looks up the nudge, then the thumbnail, and throws naming the first id
 * it cannot find.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudgeView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.features.home.ui.view.component.RecipeThumbnailView;

public final class IHomeRecipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomizationNudgeView homeRecipeCustomizationNudge;

  @NonNull
  public final RecipeThumbnailView homeRecipeThumbnail;

  private IHomeRecipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomizationNudgeView homeRecipeCustomizationNudge,
      @NonNull RecipeThumbnailView homeRecipeThumbnail) {
    this.rootView = rootView;
    this.homeRecipeCustomizationNudge = homeRecipeCustomizationNudge;
    this.homeRecipeThumbnail = homeRecipeThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IHomeRecipeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There are two children and the nudge is checked first, so if both are missing, the message
    // names only the nudge id.
    missingId: {
      id = R.id.homeRecipeCustomizationNudge;
      CustomizationNudgeView homeRecipeCustomizationNudge = ViewBindings.findChildViewById(rootView, id);
      if (homeRecipeCustomizationNudge == null) {
        break missingId;
      }

      id = R.id.homeRecipeThumbnail;
      RecipeThumbnailView homeRecipeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (homeRecipeThumbnail == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new IHomeRecipeBinding((ConstraintLayout) rootView, homeRecipeCustomizationNudge,
          homeRecipeThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

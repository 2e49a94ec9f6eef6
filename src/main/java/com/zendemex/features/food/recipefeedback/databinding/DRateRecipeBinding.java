/*
 * Holds typed references to the views of a rating-and-comment layout: a rating control, an
 * EditText, a send button, a progress view, three text views, a CoordinatorLayout and the
 * FrameLayout root. There is no inflate method, so callers inflate the layout themselves and pass
 * its root to bind. bind finds each child by id and either returns a complete holder or throws an
 * exception naming the first absent view.
 */
package com.zendemex.features.food.recipefeedback.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestPrimaryButtonView;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.design.component.rating.ZestInteractiveRatingButtonView;
import com.zendemex.features.food.recipefeedback.R;

public final class DRateRecipeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZestPrimaryButtonView buttonSendComment;

  @NonNull
  public final EditText editTextRecipeComment;

  @NonNull
  public final CoordinatorLayout layoutForSnackbar;

  /**
   * This is the same object as rootView, because bind fills both from the one root, so getRoot and
   * this field return a single view.
   */
  @NonNull
  public final FrameLayout layoutRootView;

  @NonNull
  public final ZestProgressView progressViewRate;

  @NonNull
  public final ZestInteractiveRatingButtonView ratingBar;

  @NonNull
  public final TextView textViewComments;

  @NonNull
  public final TextView textViewStars;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Only bind calls this, after all seven child lookups have succeeded.
   */
  private DRateRecipeBinding(@NonNull FrameLayout rootView,
      @NonNull ZestPrimaryButtonView buttonSendComment, @NonNull EditText editTextRecipeComment,
      @NonNull CoordinatorLayout layoutForSnackbar, @NonNull FrameLayout layoutRootView,
      @NonNull ZestProgressView progressViewRate,
      @NonNull ZestInteractiveRatingButtonView ratingBar, @NonNull TextView textViewComments,
      @NonNull TextView textViewStars, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonSendComment = buttonSendComment;
    this.editTextRecipeComment = editTextRecipeComment;
    this.layoutForSnackbar = layoutForSnackbar;
    this.layoutRootView = layoutRootView;
    this.progressViewRate = progressViewRate;
    this.ratingBar = ratingBar;
    this.textViewComments = textViewComments;
    this.textViewStars = textViewStars;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DRateRecipeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Checks run in field order, so when several views are absent the message names the earliest,
    // for example buttonSendComment before textViewTitle.
    missingId: {
      id = R.id.buttonSendComment;
      ZestPrimaryButtonView buttonSendComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendComment == null) {
        break missingId;
      }

      id = R.id.editTextRecipeComment;
      EditText editTextRecipeComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextRecipeComment == null) {
        break missingId;
      }

      id = R.id.layoutForSnackbar;
      CoordinatorLayout layoutForSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutForSnackbar == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, because it is itself the view this field
      // refers to. A root that is not a FrameLayout throws a ClassCastException at this point. The
      // first three lookups have already run, so a missing button, comment field or coordinator is
      // still reported first.
      FrameLayout layoutRootView = (FrameLayout) rootView;

      id = R.id.progressViewRate;
      ZestProgressView progressViewRate = ViewBindings.findChildViewById(rootView, id);
      if (progressViewRate == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      ZestInteractiveRatingButtonView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textViewComments;
      TextView textViewComments = ViewBindings.findChildViewById(rootView, id);
      if (textViewComments == null) {
        break missingId;
      }

      id = R.id.textViewStars;
      TextView textViewStars = ViewBindings.findChildViewById(rootView, id);
      if (textViewStars == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, which gives it the same object as
      // layoutRootView.
      return new DRateRecipeBinding((FrameLayout) rootView, buttonSendComment, editTextRecipeComment,
          layoutForSnackbar, layoutRootView, progressViewRate, ratingBar, textViewComments, textViewStars,
          textViewTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

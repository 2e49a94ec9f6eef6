/*
 * Binds a menu page whose ConstraintLayout root contains a progress view, a RecyclerView named
 * recyclerViewRecipes and an error placeholder. bind first casts the root for myMenuRoot, then
 * finds the three children by ID. The first absent child ends the block, and its resource name is
 * thrown in a NullPointerException.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.view.ErrorPlaceholderView;

public final class FMyMenuPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * References the same object as rootView, under the ID that the layout gives its root.
   */
  @NonNull
  public final ConstraintLayout myMenuRoot;

  @NonNull
  public final ZestProgressView progressView;

  @NonNull
  public final RecyclerView recyclerViewRecipes;

  @NonNull
  public final ErrorPlaceholderView viewMyMenuErrorPlaceholder;

  private FMyMenuPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout myMenuRoot, @NonNull ZestProgressView progressView,
      @NonNull RecyclerView recyclerViewRecipes,
      @NonNull ErrorPlaceholderView viewMyMenuErrorPlaceholder) {
    this.rootView = rootView;
    this.myMenuRoot = myMenuRoot;
    this.progressView = progressView;
    this.recyclerViewRecipes = recyclerViewRecipes;
    this.viewMyMenuErrorPlaceholder = viewMyMenuErrorPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMyMenuPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // rather than the missing-ID exception; id needs no value yet because no break can occur
      // before its first assignment.
      ConstraintLayout myMenuRoot = (ConstraintLayout) rootView;

      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecipes;
      RecyclerView recyclerViewRecipes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecipes == null) {
        break missingId;
      }

      id = R.id.viewMyMenuErrorPlaceholder;
      ErrorPlaceholderView viewMyMenuErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewMyMenuErrorPlaceholder == null) {
        break missingId;
      }

      return new FMyMenuPageBinding((ConstraintLayout) rootView, myMenuRoot, progressView,
          recyclerViewRecipes, viewMyMenuErrorPlaceholder);
    }
    // id holds the ID of the lookup that found nothing, which this message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

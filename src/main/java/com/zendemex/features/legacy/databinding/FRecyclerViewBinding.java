/*
 * Binds a list layout whose ConstraintLayout root holds a progress view, a RecyclerView, a
 * ComposeView named stickyComponentView and an error placeholder. The root carries no exposed ID
 * field here, so bind only looks up the four children by ID. It builds the holder when all are
 * found, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.view.ErrorPlaceholderView;

public final class FRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZestProgressView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView stickyComponentView;

  @NonNull
  public final ErrorPlaceholderView viewErrorPlaceholder;

  private FRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZestProgressView progressView, @NonNull RecyclerView recyclerView,
      @NonNull ComposeView stickyComponentView,
      @NonNull ErrorPlaceholderView viewErrorPlaceholder) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.stickyComponentView = stickyComponentView;
    this.viewErrorPlaceholder = viewErrorPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both recyclerView and viewErrorPlaceholder
      // are absent, the message names recyclerView, because the block exits at the first null.
      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stickyComponentView;
      ComposeView stickyComponentView = ViewBindings.findChildViewById(rootView, id);
      if (stickyComponentView == null) {
        break missingId;
      }

      id = R.id.viewErrorPlaceholder;
      ErrorPlaceholderView viewErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorPlaceholder == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a non-ConstraintLayout root with all
      // children present fails here with ClassCastException.
      return new FRecyclerViewBinding((ConstraintLayout) rootView, progressView, recyclerView,
          stickyComponentView, viewErrorPlaceholder);
    }
    // Converts the failing integer ID to its resource name so the exception message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

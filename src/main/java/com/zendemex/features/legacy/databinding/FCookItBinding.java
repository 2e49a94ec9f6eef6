/*
 * Holds typed references to the three views of the f_cook_it layout under its FrameLayout root: a
 * ComposeView, a progress view and an error placeholder. Both inflate overloads inflate the layout
 * without attaching it, add the root to the parent when asked, and then pass it to bind. bind
 * looks up each view by ID and builds the binding. It stops at the first ID it cannot find and
 * throws a NullPointerException naming that resource, so the layout and these lookups must change
 * together.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.view.ErrorPlaceholderView;

/**
 * Binding of f_cook_it: the page of a delivered week (its recipes to cook).
 */
public final class FCookItBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeViewViewCookIt;

  @NonNull
  public final ZestProgressView progressView;

  @NonNull
  public final ErrorPlaceholderView viewErrorPlaceholder;

  /**
   * Private, so instances come only from bind, and all four views are known to be present.
   */
  private FCookItBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeViewViewCookIt, @NonNull ZestProgressView progressView, @NonNull ErrorPlaceholderView viewErrorPlaceholder) {
    this.rootView = rootView;
    this.composeViewViewCookIt = composeViewViewCookIt;
    this.progressView = progressView;
    this.viewErrorPlaceholder = viewErrorPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FCookItBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FCookItBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that adding is done below under this method's control;
    // the parent is still passed so the root's layout parameters are created for it.
    View root = inflater.inflate(R.layout.f_cook_it, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FCookItBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break out of this labelled block it names the missing
    // view.
    missingId: {
      id = R.id.composeViewViewCookIt;
      ComposeView composeViewViewCookIt = ViewBindings.findChildViewById(rootView, id);
      if (composeViewViewCookIt == null) {
        break missingId;
      }

      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.viewErrorPlaceholder;
      ErrorPlaceholderView viewErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorPlaceholder == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FCookItBinding((FrameLayout) rootView, composeViewViewCookIt, progressView, viewErrorPlaceholder);
    }
    // Reached only through a break; turns the last tried ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

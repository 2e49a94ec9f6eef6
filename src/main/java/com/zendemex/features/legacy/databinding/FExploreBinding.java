/*
 * Gives typed access to the f_explore layout: a LinearLayout root holding a title TextView, a
 * ComposeView for promotions and a FrameLayout for content. inflate inflates without attaching,
 * adds the root to the parent only when asked and a parent exists, then hands the root to bind.
 * bind looks up all three views before checking any of them, so its error names the root view, not
 * the missing ID.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.features.legacy.R;

/**
 * View references for the f_explore layout.
 */
public final class FExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewExploreTitle;

  @NonNull
  public final ComposeView explorePromotionContainer;

  @NonNull
  public final FrameLayout exploreContentContainer;

  /**
   * Private; bind is the only way to build one, after it has checked that no view is null.
   */
  private FExploreBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewExploreTitle, @NonNull ComposeView explorePromotionContainer, @NonNull FrameLayout exploreContentContainer) {
    this.rootView = rootView;
    this.textViewExploreTitle = textViewExploreTitle;
    this.explorePromotionContainer = explorePromotionContainer;
    this.exploreContentContainer = exploreContentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_explore, parent, false);
    // With attach requested but no parent given, attaching is skipped instead of failing.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FExploreBinding bind(@NonNull View rootView) {
    TextView textViewExploreTitle = ViewBindings.findChildViewById(rootView, R.id.textViewExploreTitle);
    ComposeView explorePromotionContainer = ViewBindings.findChildViewById(rootView, R.id.explorePromotionContainer);
    FrameLayout exploreContentContainer = ViewBindings.findChildViewById(rootView, R.id.exploreContentContainer);
    // One missing view fails the whole bind; the message shows the root's toString, not which ID
    // was absent.
    if (textViewExploreTitle == null || explorePromotionContainer == null || exploreContentContainer == null) {
      throw new NullPointerException("f_explore views are missing from " + rootView);
    }
    // The cast needs the layout root to be a LinearLayout.
    return new FExploreBinding((LinearLayout) rootView, textViewExploreTitle, explorePromotionContainer, exploreContentContainer);
  }
}


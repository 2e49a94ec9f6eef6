/*
 * Holds typed references to seven views of the main screen layout under its LinearLayout root;
 * every field is final and set once in the private constructor. Both inflate overloads inflate
 * a_main and delegate to bind. bind looks each view up by id in a fixed order and either returns
 * the binding or throws, naming the first id it could not find.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;

/**
 * View binding of {@code a_main.xml}, the main screen: a LinearLayout root, the tab fragment container, the
 * sticky reactivation button, the React bridge host, the bottom navigation bar and the two system bar spacers.
 */
public final class AMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout composeNavigationBar;

  @NonNull
  public final ComposeView composeNavigationBarView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View navigationBarInsetView;

  @NonNull
  public final ComposeView reactBridgeComposeView;

  @NonNull
  public final LegacyZestButtonView reactivationButton;

  @NonNull
  public final View statusBarInsetView;

  private AMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout composeNavigationBar,
      @NonNull ComposeView composeNavigationBarView, @NonNull FrameLayout fragmentContainer,
      @NonNull View navigationBarInsetView, @NonNull ComposeView reactBridgeComposeView,
      @NonNull LegacyZestButtonView reactivationButton, @NonNull View statusBarInsetView) {
    this.rootView = rootView;
    this.composeNavigationBar = composeNavigationBar;
    this.composeNavigationBarView = composeNavigationBarView;
    this.fragmentContainer = fragmentContainer;
    this.navigationBarInsetView = navigationBarInsetView;
    this.reactBridgeComposeView = reactBridgeComposeView;
    this.reactivationButton = reactivationButton;
    this.statusBarInsetView = statusBarInsetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root then has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even with a parent: the parent only supplies layout params, and the
    // view is added separately so that bind gets the a_main root and not the parent.
    View root = inflater.inflate(R.layout.a_main, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child by id under rootView; the first one missing ends the lookup with its id named.
   */
  @NonNull
  public static AMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view; when
    // several are missing, the earliest in this order wins, e.g. with fragmentContainer and
    // statusBarInsetView both absent, the message names fragmentContainer.
    int id;
    missingId: {
      id = R.id.composeNavigationBar;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when the root is not a ViewGroup.
      FrameLayout composeNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (composeNavigationBar == null) {
        break missingId;
      }

      id = R.id.composeNavigationBarView;
      ComposeView composeNavigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (composeNavigationBarView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigationBarInsetView;
      View navigationBarInsetView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarInsetView == null) {
        break missingId;
      }

      id = R.id.reactBridgeComposeView;
      ComposeView reactBridgeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (reactBridgeComposeView == null) {
        break missingId;
      }

      id = R.id.reactivationButton;
      LegacyZestButtonView reactivationButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivationButton == null) {
        break missingId;
      }

      id = R.id.statusBarInsetView;
      View statusBarInsetView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarInsetView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new AMainBinding((LinearLayout) rootView, composeNavigationBar, composeNavigationBarView,
          fragmentContainer, navigationBarInsetView, reactBridgeComposeView, reactivationButton,
          statusBarInsetView);
    }
    // Reached only through a break; getResourceName turns id into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

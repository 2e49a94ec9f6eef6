/*
 * Binds the my-deliveries screen, a CoordinatorLayout holding an app bar with a collapsing
 * toolbar, a delivery toolbar, a nested navigation layout, a progress view, an error placeholder
 * and a view pager. inflate builds the tree from f_my_deliveries and passes it to bind. bind looks
 * up each child by ID in a fixed order and constructs the holder only if all of them are present.
 * Lookup stops at the first absent ID, whose resource name is thrown in a NullPointerException.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.DeliveryToolbarView;
import com.zendemex.features.legacy.view.ConfigurableViewPager;
import com.zendemex.sharedui.view.ErrorPlaceholderView;

public final class FMyDeliveriesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutDeliveries;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final DeliveryToolbarView deliveryToolbarView;

  /**
   * The same object as rootView, exposed under the ID that the layout gives its root.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  /**
   * A nested binding, so the navigation layout's own children are reached through this field.
   */
  @NonNull
  public final VDeliveryNavigationBinding layoutToolbar;

  @NonNull
  public final ZestProgressView progressViewMyDeliveries;

  @NonNull
  public final ErrorPlaceholderView viewErrorPlaceholderMyDeliveries;

  @NonNull
  public final ConfigurableViewPager viewPagerDeliveries;

  private FMyDeliveriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutDeliveries,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull DeliveryToolbarView deliveryToolbarView, @NonNull CoordinatorLayout layoutRoot,
      @NonNull VDeliveryNavigationBinding layoutToolbar,
      @NonNull ZestProgressView progressViewMyDeliveries,
      @NonNull ErrorPlaceholderView viewErrorPlaceholderMyDeliveries,
      @NonNull ConfigurableViewPager viewPagerDeliveries) {
    this.rootView = rootView;
    this.appBarLayoutDeliveries = appBarLayoutDeliveries;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.deliveryToolbarView = deliveryToolbarView;
    this.layoutRoot = layoutRoot;
    this.layoutToolbar = layoutToolbar;
    this.progressViewMyDeliveries = progressViewMyDeliveries;
    this.viewErrorPlaceholderMyDeliveries = viewErrorPlaceholderMyDeliveries;
    this.viewPagerDeliveries = viewPagerDeliveries;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMyDeliveriesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without
    // attaching, so the inflated view itself is returned; with true the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.f_my_deliveries, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMyDeliveriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutDeliveries;
      AppBarLayout appBarLayoutDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutDeliveries == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.deliveryToolbarView;
      DeliveryToolbarView deliveryToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryToolbarView == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, between the child lookups; a root that is not a
      // CoordinatorLayout throws ClassCastException here, before the remaining children are
      // checked.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the toolbar view and can throw for its children
      // before progressViewMyDeliveries is checked.
      VDeliveryNavigationBinding binding_layoutToolbar = VDeliveryNavigationBinding.bind(layoutToolbar);

      id = R.id.progressViewMyDeliveries;
      ZestProgressView progressViewMyDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (progressViewMyDeliveries == null) {
        break missingId;
      }

      id = R.id.viewErrorPlaceholderMyDeliveries;
      ErrorPlaceholderView viewErrorPlaceholderMyDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorPlaceholderMyDeliveries == null) {
        break missingId;
      }

      id = R.id.viewPagerDeliveries;
      ConfigurableViewPager viewPagerDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDeliveries == null) {
        break missingId;
      }

      return new FMyDeliveriesBinding((CoordinatorLayout) rootView, appBarLayoutDeliveries,
          collapsingToolbarLayout, deliveryToolbarView, layoutRoot, binding_layoutToolbar,
          progressViewMyDeliveries, viewErrorPlaceholderMyDeliveries, viewPagerDeliveries);
    }
    // At this point id holds the first ID that failed; for example, if both the progress view and
    // the pager are absent, only the progress view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

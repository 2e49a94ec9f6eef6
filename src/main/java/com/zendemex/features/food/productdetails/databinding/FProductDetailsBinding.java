/*
 * View binding for the product details layout: a FrameLayout root that holds one ComposeView.
 * inflate inflates the layout and attaches it only when asked. bind then looks up the ComposeView
 * by id and fails at once if the layout lacks it.
 */
package com.zendemex.features.food.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.features.food.productdetails.R;

/**
 * View references for the f_product_details layout.
 */
public final class FProductDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView productDetailsComposeView;

  private FProductDetailsBinding(@NonNull FrameLayout rootView, @NonNull ComposeView productDetailsComposeView) {
    this.rootView = rootView;
    this.productDetailsComposeView = productDetailsComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent's layout params apply while attaching stays
    // under the caller's flag.
    View root = inflater.inflate(R.layout.f_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FProductDetailsBinding bind(@NonNull View rootView) {
    // Looks the ComposeView up inside the root by its id and returns null when no such view
    // exists.
    ComposeView productDetailsComposeView = ViewBindings.findChildViewById(rootView, R.id.productDetailsComposeView);
    if (productDetailsComposeView == null) {
      // The message names the missing id's resource, so a layout without this view fails at bind
      // time rather than at first use.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.productDetailsComposeView)));
    }
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new FProductDetailsBinding((FrameLayout) rootView, productDetailsComposeView);
  }
}

/*
 * Holds typed references to the views of a subscriptions list screen whose root is a LinearLayout:
 * a no-internet placeholder wrapped in its own binding, a progress view, a RecyclerView, a
 * SwipeRefreshLayout and a toolbar. The only way to get an instance is the static bind method. It
 * looks up each child by id in a fixed order. It either builds the object with all five found or
 * throws, naming the first id it could not find. The fields are final, so the references stay the
 * same for the life of the object.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.databinding.INoInternetPlaceholderBinding;

public final class FSubscriptionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final INoInternetPlaceholderBinding noInternetPlaceHolder;

  @NonNull
  public final ZestProgressView progressView;

  @NonNull
  public final RecyclerView recyclerViewSubscriptions;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private FSubscriptionsListBinding(@NonNull LinearLayout rootView,
      @NonNull INoInternetPlaceholderBinding noInternetPlaceHolder,
      @NonNull ZestProgressView progressView, @NonNull RecyclerView recyclerViewSubscriptions,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noInternetPlaceHolder = noInternetPlaceHolder;
    this.progressView = progressView;
    this.recyclerViewSubscriptions = recyclerViewSubscriptions;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSubscriptionsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any lookup that returns null breaks out of this labelled block, which skips the return and
    // falls through to the throw below, with id still set to the failing lookup.
    missingId: {
      id = R.id.noInternetPlaceHolder;
      View noInternetPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (noInternetPlaceHolder == null) {
        break missingId;
      }
      // The placeholder child is passed to its own binding's bind, and the field holds that
      // wrapper, not the raw view.
      INoInternetPlaceholderBinding binding_noInternetPlaceHolder = INoInternetPlaceholderBinding.bind(noInternetPlaceHolder);

      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubscriptions;
      RecyclerView recyclerViewSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubscriptions == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five children were found. The root is cast to LinearLayout here, so a root of another
      // type throws ClassCastException rather than the NullPointerException below.
      return new FSubscriptionsListBinding((LinearLayout) rootView, binding_noInternetPlaceHolder,
          progressView, recyclerViewSubscriptions, swipeRefreshLayout, toolbar);
    }
    // The id still holds the lookup that returned null. For example, if only progressView is
    // missing, id equals R.id.progressView, and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

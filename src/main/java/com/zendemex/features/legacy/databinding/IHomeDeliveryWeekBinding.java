/*
 * Binds one week block of a home delivery screen with a LinearLayout root: an early check-in pill,
 * a ComposeView pill, a recipes RecyclerView, a calendar row and two action buttons. Callers
 * either inflate the layout, optionally into a parent, or bind an existing root, and both paths
 * end in bind. The bind method checks the six children in field order. If any is absent, it throws
 * a NullPointerException carrying the full resource name of the first missing id, so a returned
 * binding never has a null field.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.features.checkin.early.ui.homepill.EarlyCheckInPillView;
import com.zendemex.features.legacy.features.home.ui.view.component.HomeCalendarRow;

public final class IHomeDeliveryWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EarlyCheckInPillView pillEarlyCheckIn;

  /**
   * This pill is held as a ComposeView. The binding only supplies the reference, and any content
   * on it is up to the caller.
   */
  @NonNull
  public final ComposeView pillWalletOrLoyalty;

  @NonNull
  public final RecyclerView recyclerViewRecipesHome;

  @NonNull
  public final HomeCalendarRow viewWeekStatus;

  @NonNull
  public final ZestButtonView weekActionOutlinedButton;

  @NonNull
  public final ZestButtonView weekActionPrimaryButton;

  private IHomeDeliveryWeekBinding(@NonNull LinearLayout rootView,
      @NonNull EarlyCheckInPillView pillEarlyCheckIn, @NonNull ComposeView pillWalletOrLoyalty,
      @NonNull RecyclerView recyclerViewRecipesHome, @NonNull HomeCalendarRow viewWeekStatus,
      @NonNull ZestButtonView weekActionOutlinedButton,
      @NonNull ZestButtonView weekActionPrimaryButton) {
    this.rootView = rootView;
    this.pillEarlyCheckIn = pillEarlyCheckIn;
    this.pillWalletOrLoyalty = pillWalletOrLoyalty;
    this.recyclerViewRecipesHome = recyclerViewRecipesHome;
    this.viewWeekStatus = viewWeekStatus;
    this.weekActionOutlinedButton = weekActionOutlinedButton;
    this.weekActionPrimaryButton = weekActionPrimaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IHomeDeliveryWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with a null parent and false, the addView branch is never
    // reached and no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IHomeDeliveryWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is always false here. When attachToParent is true, the view is
    // added afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.i_home_delivery_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IHomeDeliveryWeekBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the field order. The first null of the six ends the block, so the later
    // children are not looked up at all.
    missingId: {
      id = R.id.pillEarlyCheckIn;
      EarlyCheckInPillView pillEarlyCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (pillEarlyCheckIn == null) {
        break missingId;
      }

      id = R.id.pillWalletOrLoyalty;
      ComposeView pillWalletOrLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (pillWalletOrLoyalty == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecipesHome;
      RecyclerView recyclerViewRecipesHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecipesHome == null) {
        break missingId;
      }

      id = R.id.viewWeekStatus;
      HomeCalendarRow viewWeekStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewWeekStatus == null) {
        break missingId;
      }

      id = R.id.weekActionOutlinedButton;
      ZestButtonView weekActionOutlinedButton = ViewBindings.findChildViewById(rootView, id);
      if (weekActionOutlinedButton == null) {
        break missingId;
      }

      id = R.id.weekActionPrimaryButton;
      ZestButtonView weekActionPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (weekActionPrimaryButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children exist.
      return new IHomeDeliveryWeekBinding((LinearLayout) rootView, pillEarlyCheckIn,
          pillWalletOrLoyalty, recyclerViewRecipesHome, viewWeekStatus, weekActionOutlinedButton,
          weekActionPrimaryButton);
    }
    // For example, if only weekActionPrimaryButton is absent, the five earlier lookups succeed and
    // id is R.id.weekActionPrimaryButton when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

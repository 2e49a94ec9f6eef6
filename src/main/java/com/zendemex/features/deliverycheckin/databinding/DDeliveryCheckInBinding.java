/*
 * Gives typed access to the fourteen child views of the d_delivery_check_in layout, whose root
 * must be a FrameLayout. Both inflate overloads end in bind, which looks up each child by id once.
 * bind builds a binding only when all of the children are present. The instance then just holds
 * those references and exposes the outer view through getRoot.
 */
package com.zendemex.features.deliverycheckin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.deliverycheckin.R;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInAgentsOfflineView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInBeginChatView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInCertEligibilityView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInConceptOfChoiceDeliveryIssuesView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInConceptOfChoiceIngredientsIssuesView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInIngredientsIssuesView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInOptionsListView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInOtherIssuesView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInSuccessView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInSupportedWeeksEmptyView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInSupportedWeeksErrorView;
import com.zendemex.features.deliverycheckin.ui.composable.DeliveryCheckInSupportedWeeksView;

/**
 * View references for the d_delivery_check_in layout.
 */
public final class DDeliveryCheckInBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to FrameLayout. It is separate from
   * rootLayoutDeliveryCheckIn, which is looked up by id among the root's children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayoutDeliveryCheckIn;

  /**
   * Each public field is final and non-null once bind returns, so callers need no null checks. The
   * fields refer to the views of the one hierarchy this binding was made from.
   */
  @NonNull
  public final DeliveryCheckInOptionsListView optionsListView;

  @NonNull
  public final DeliveryCheckInSupportedWeeksView supportedWeeksView;

  @NonNull
  public final DeliveryCheckInSupportedWeeksErrorView supportedWeeksErrorView;

  @NonNull
  public final DeliveryCheckInSupportedWeeksEmptyView supportedWeeksEmptyView;

  @NonNull
  public final DeliveryCheckInSuccessView successView;

  @NonNull
  public final DeliveryCheckInBeginChatView beginChatView;

  @NonNull
  public final DeliveryCheckInAgentsOfflineView agentsOfflineView;

  @NonNull
  public final DeliveryCheckInIngredientsIssuesView ingredientsIssuesView;

  @NonNull
  public final DeliveryCheckInOtherIssuesView otherIssuesView;

  @NonNull
  public final DeliveryCheckInConceptOfChoiceDeliveryIssuesView conceptOfChoiceDeliveryIssuesView;

  @NonNull
  public final DeliveryCheckInConceptOfChoiceIngredientsIssuesView conceptOfChoiceIngredientsIssuesView;

  @NonNull
  public final DeliveryCheckInCertEligibilityView certEligibilityView;

  @NonNull
  public final ZestProgressView progressViewDeliveryCheckInDialog;

  /**
   * The constructor is private so that a binding only comes from bind, which has already checked
   * every argument for null.
   */
  private DDeliveryCheckInBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayoutDeliveryCheckIn, @NonNull DeliveryCheckInOptionsListView optionsListView, @NonNull DeliveryCheckInSupportedWeeksView supportedWeeksView, @NonNull DeliveryCheckInSupportedWeeksErrorView supportedWeeksErrorView, @NonNull DeliveryCheckInSupportedWeeksEmptyView supportedWeeksEmptyView, @NonNull DeliveryCheckInSuccessView successView, @NonNull DeliveryCheckInBeginChatView beginChatView, @NonNull DeliveryCheckInAgentsOfflineView agentsOfflineView, @NonNull DeliveryCheckInIngredientsIssuesView ingredientsIssuesView, @NonNull DeliveryCheckInOtherIssuesView otherIssuesView, @NonNull DeliveryCheckInConceptOfChoiceDeliveryIssuesView conceptOfChoiceDeliveryIssuesView, @NonNull DeliveryCheckInConceptOfChoiceIngredientsIssuesView conceptOfChoiceIngredientsIssuesView, @NonNull DeliveryCheckInCertEligibilityView certEligibilityView, @NonNull ZestProgressView progressViewDeliveryCheckInDialog) {
    this.rootView = rootView;
    this.rootLayoutDeliveryCheckIn = rootLayoutDeliveryCheckIn;
    this.optionsListView = optionsListView;
    this.supportedWeeksView = supportedWeeksView;
    this.supportedWeeksErrorView = supportedWeeksErrorView;
    this.supportedWeeksEmptyView = supportedWeeksEmptyView;
    this.successView = successView;
    this.beginChatView = beginChatView;
    this.agentsOfflineView = agentsOfflineView;
    this.ingredientsIssuesView = ingredientsIssuesView;
    this.otherIssuesView = otherIssuesView;
    this.conceptOfChoiceDeliveryIssuesView = conceptOfChoiceDeliveryIssuesView;
    this.conceptOfChoiceIngredientsIssuesView = conceptOfChoiceIngredientsIssuesView;
    this.certEligibilityView = certEligibilityView;
    this.progressViewDeliveryCheckInDialog = progressViewDeliveryCheckInDialog;
  }

  /**
   * Returns the layout's outer view, the one to pass to setContentView or to return from
   * onCreateView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The layout params declared on the root are then not applied,
   * because there is no parent to generate them.
   */
  @NonNull
  public static DDeliveryCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDeliveryCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout params, and then adds the
    // view itself. This way bind receives the layout's own root. Inflating with attach true would
    // return parent instead.
    View root = inflater.inflate(R.layout.d_delivery_check_in, parent, false);
    // With attachToParent true but parent null, the view is left unattached instead of failing.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDeliveryCheckInBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's children, not the root itself. An id absent from the layout
    // comes back null. A view of another class under the same id throws ClassCastException on the
    // assignment.
    FrameLayout rootLayoutDeliveryCheckIn = ViewBindings.findChildViewById(rootView, R.id.rootLayoutDeliveryCheckIn);
    DeliveryCheckInOptionsListView optionsListView = ViewBindings.findChildViewById(rootView, R.id.optionsListView);
    DeliveryCheckInSupportedWeeksView supportedWeeksView = ViewBindings.findChildViewById(rootView, R.id.supportedWeeksView);
    DeliveryCheckInSupportedWeeksErrorView supportedWeeksErrorView = ViewBindings.findChildViewById(rootView, R.id.supportedWeeksErrorView);
    DeliveryCheckInSupportedWeeksEmptyView supportedWeeksEmptyView = ViewBindings.findChildViewById(rootView, R.id.supportedWeeksEmptyView);
    DeliveryCheckInSuccessView successView = ViewBindings.findChildViewById(rootView, R.id.successView);
    DeliveryCheckInBeginChatView beginChatView = ViewBindings.findChildViewById(rootView, R.id.beginChatView);
    DeliveryCheckInAgentsOfflineView agentsOfflineView = ViewBindings.findChildViewById(rootView, R.id.agentsOfflineView);
    DeliveryCheckInIngredientsIssuesView ingredientsIssuesView = ViewBindings.findChildViewById(rootView, R.id.ingredientsIssuesView);
    DeliveryCheckInOtherIssuesView otherIssuesView = ViewBindings.findChildViewById(rootView, R.id.otherIssuesView);
    DeliveryCheckInConceptOfChoiceDeliveryIssuesView conceptOfChoiceDeliveryIssuesView = ViewBindings.findChildViewById(rootView, R.id.conceptOfChoiceDeliveryIssuesView);
    DeliveryCheckInConceptOfChoiceIngredientsIssuesView conceptOfChoiceIngredientsIssuesView = ViewBindings.findChildViewById(rootView, R.id.conceptOfChoiceIngredientsIssuesView);
    DeliveryCheckInCertEligibilityView certEligibilityView = ViewBindings.findChildViewById(rootView, R.id.certEligibilityView);
    ZestProgressView progressViewDeliveryCheckInDialog = ViewBindings.findChildViewById(rootView, R.id.progressViewDeliveryCheckInDialog);
    // All fourteen are checked in one step, so a layout that lacks any of them fails here at bind
    // time rather than at the first use of a field.
    if (rootLayoutDeliveryCheckIn == null || optionsListView == null || supportedWeeksView == null || supportedWeeksErrorView == null || supportedWeeksEmptyView == null || successView == null || beginChatView == null || agentsOfflineView == null || ingredientsIssuesView == null || otherIssuesView == null || conceptOfChoiceDeliveryIssuesView == null || conceptOfChoiceIngredientsIssuesView == null || certEligibilityView == null || progressViewDeliveryCheckInDialog == null) {
      // The message names the root view but not the missing id. To find it, compare the layout
      // against the ids looked up above.
      throw new NullPointerException("d_delivery_check_in views are missing from " + rootView);
    }
    // The cast requires the bound view to be a FrameLayout. It is reached only after every child
    // was found.
    return new DDeliveryCheckInBinding((FrameLayout) rootView, rootLayoutDeliveryCheckIn, optionsListView, supportedWeeksView, supportedWeeksErrorView, supportedWeeksEmptyView, successView, beginChatView, agentsOfflineView, ingredientsIssuesView, otherIssuesView, conceptOfChoiceDeliveryIssuesView, conceptOfChoiceIngredientsIssuesView, certEligibilityView, progressViewDeliveryCheckInDialog);
  }
}


package com.zendemex.storefront.presentation;

import com.zendemex.core.browsebycategories.widgets.analytics.RecipeInteractionsTracker;
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.SuccessfulUnskipDialog;
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider;
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider;
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider;
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled;
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider;
import com.zendemex.widgetframework.api.WidgetComposableFactory;

import dagger.MembersInjector;

/**
 * Each setter writes one non-private field of StorefrontFragment directly, without null checks.
 * Renaming a field there breaks the matching setter here.
 */
public final class StorefrontFragment_MembersInjector implements MembersInjector<StorefrontFragment> {

  public static void injectRouteCoordinator(StorefrontFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectWidgetComposableFactory(StorefrontFragment instance,
      WidgetComposableFactory widgetComposableFactory) {
    instance.widgetComposableFactory = widgetComposableFactory;
  }

  public static void injectConfirmationToastProvider(StorefrontFragment instance,
      ConfirmationToastProvider confirmationToastProvider) {
    instance.confirmationToastProvider = confirmationToastProvider;
  }

  public static void injectSuccessfulUnskipDialog(StorefrontFragment instance,
      SuccessfulUnskipDialog successfulUnskipDialog) {
    instance.successfulUnskipDialog = successfulUnskipDialog;
  }

  /**
   * The fragment stores whatever view model instance is passed in; nothing here checks or replaces
   * it.
   */
  public static void injectViewModel(StorefrontFragment instance, StorefrontViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRecipeInteractionsTracker(StorefrontFragment instance,
      RecipeInteractionsTracker recipeInteractionsTracker) {
    instance.recipeInteractionsTracker = recipeInteractionsTracker;
  }

  /**
   * The setters touch separate fields, so the order they are called in does not change the result.
   */
  public static void injectSelectionChangesProvider(StorefrontFragment instance,
      SelectionChangesProvider selectionChangesProvider) {
    instance.selectionChangesProvider = selectionChangesProvider;
  }

  public static void injectWeeklyNavBarComposableProvider(StorefrontFragment instance,
      WeeklyNavBarComposableProvider weeklyNavBarComposableProvider) {
    instance.weeklyNavBarComposableProvider = weeklyNavBarComposableProvider;
  }

  public static void injectLoyaltyPillComposableProvider(StorefrontFragment instance,
      LoyaltyFreeShippingPillInMealSelectionComposableProvider loyaltyPillComposableProvider) {
    instance.loyaltyPillComposableProvider = loyaltyPillComposableProvider;
  }

  public static void injectIsWeeklyNavigationExperimentEnabled(StorefrontFragment instance,
      IsWeeklyNavigationExperimentEnabled isWeeklyNavigationExperimentEnabled) {
    instance.isWeeklyNavigationExperimentEnabled = isWeeklyNavigationExperimentEnabled;
  }

  /**
   * The field is named cartClosePublisher even though its type is EditableOrderSummaryPublisher.
   * Search by field name when tracing its uses.
   */
  public static void injectCartClosePublisher(StorefrontFragment instance,
      EditableOrderSummaryPublisher cartClosePublisher) {
    instance.cartClosePublisher = cartClosePublisher;
  }
}

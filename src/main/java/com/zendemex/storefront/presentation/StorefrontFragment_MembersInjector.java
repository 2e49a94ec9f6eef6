/*
 * Fills eleven fields of a StorefrontFragment: a route coordinator, a view model, composable
 * factories and providers, a tracker, an IsWeeklyNavigationExperimentEnabled object, an order
 * summary publisher and others. Each field has its own Provider, held from construction, and
 * injectMembers takes one value from each and writes it through a matching static method. The
 * order of the eleven writes is fixed, and each write touches only its own field. The static
 * methods write the fragment's fields directly, so those fields cannot be private, and each method
 * can set a single field on its own.
 */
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
import javax.inject.Provider;

public final class StorefrontFragment_MembersInjector implements MembersInjector<StorefrontFragment> {
  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<WidgetComposableFactory> widgetComposableFactoryProvider;

  /**
   * Provider of the ConfirmationToastProvider object; calling get yields that object, which is
   * then stored on the fragment unchanged.
   */
  private final Provider<ConfirmationToastProvider> confirmationToastProvider;

  private final Provider<SuccessfulUnskipDialog> successfulUnskipDialogProvider;

  /**
   * Supplies the view model by plain Provider lookup; the fragment receives whatever object this
   * provider returns, with no wrapping here.
   */
  private final Provider<StorefrontViewModel> viewModelProvider;

  private final Provider<RecipeInteractionsTracker> recipeInteractionsTrackerProvider;

  private final Provider<SelectionChangesProvider> selectionChangesProvider;

  private final Provider<WeeklyNavBarComposableProvider> weeklyNavBarComposableProvider;

  /**
   * Feeds the fragment field loyaltyPillComposableProvider, whose name is shorter than its
   * LoyaltyFreeShippingPillInMealSelectionComposableProvider type.
   */
  private final Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProvider;

  /**
   * Provider of an IsWeeklyNavigationExperimentEnabled object that is stored as a dependency; this
   * class never evaluates it.
   */
  private final Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavigationExperimentEnabledProvider;

  /**
   * Provider of an EditableOrderSummaryPublisher that lands in the fragment's cartClosePublisher
   * field.
   */
  private final Provider<EditableOrderSummaryPublisher> cartClosePublisherProvider;

  /**
   * Takes the eleven providers in the same order as the fields and stores them without calling
   * any; all lookups wait until injectMembers.
   */
  public StorefrontFragment_MembersInjector(Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<WidgetComposableFactory> widgetComposableFactoryProvider,
      Provider<ConfirmationToastProvider> confirmationToastProvider,
      Provider<SuccessfulUnskipDialog> successfulUnskipDialogProvider,
      Provider<StorefrontViewModel> viewModelProvider,
      Provider<RecipeInteractionsTracker> recipeInteractionsTrackerProvider,
      Provider<SelectionChangesProvider> selectionChangesProvider,
      Provider<WeeklyNavBarComposableProvider> weeklyNavBarComposableProvider,
      Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProvider,
      Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavigationExperimentEnabledProvider,
      Provider<EditableOrderSummaryPublisher> cartClosePublisherProvider) {
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.widgetComposableFactoryProvider = widgetComposableFactoryProvider;
    this.confirmationToastProvider = confirmationToastProvider;
    this.successfulUnskipDialogProvider = successfulUnskipDialogProvider;
    this.viewModelProvider = viewModelProvider;
    this.recipeInteractionsTrackerProvider = recipeInteractionsTrackerProvider;
    this.selectionChangesProvider = selectionChangesProvider;
    this.weeklyNavBarComposableProvider = weeklyNavBarComposableProvider;
    this.loyaltyPillComposableProvider = loyaltyPillComposableProvider;
    this.isWeeklyNavigationExperimentEnabledProvider = isWeeklyNavigationExperimentEnabledProvider;
    this.cartClosePublisherProvider = cartClosePublisherProvider;
  }

  @Override
  public void injectMembers(StorefrontFragment instance) {
    // One get per provider per call, in declaration order; calling injectMembers twice fetches all
    // eleven values again and overwrites each field.
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectWidgetComposableFactory(instance, widgetComposableFactoryProvider.get());
    injectConfirmationToastProvider(instance, confirmationToastProvider.get());
    injectSuccessfulUnskipDialog(instance, successfulUnskipDialogProvider.get());
    // The view model comes after the four fields above and before the tracker; since each write is
    // independent, its position affects only the order of provider calls.
    injectViewModel(instance, viewModelProvider.get());
    injectRecipeInteractionsTracker(instance, recipeInteractionsTrackerProvider.get());
    injectSelectionChangesProvider(instance, selectionChangesProvider.get());
    injectWeeklyNavBarComposableProvider(instance, weeklyNavBarComposableProvider.get());
    injectLoyaltyPillComposableProvider(instance, loyaltyPillComposableProvider.get());
    injectIsWeeklyNavigationExperimentEnabled(instance, isWeeklyNavigationExperimentEnabledProvider.get());
    injectCartClosePublisher(instance, cartClosePublisherProvider.get());
  }

  /**
   * Each static setter like this one writes a single field and needs no MembersInjector instance.
   */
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
   * Stores the view model with no null check, so a null argument leaves the field null.
   */
  public static void injectViewModel(StorefrontFragment instance, StorefrontViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRecipeInteractionsTracker(StorefrontFragment instance,
      RecipeInteractionsTracker recipeInteractionsTracker) {
    instance.recipeInteractionsTracker = recipeInteractionsTracker;
  }

  public static void injectSelectionChangesProvider(StorefrontFragment instance,
      SelectionChangesProvider selectionChangesProvider) {
    instance.selectionChangesProvider = selectionChangesProvider;
  }

  public static void injectWeeklyNavBarComposableProvider(StorefrontFragment instance,
      WeeklyNavBarComposableProvider weeklyNavBarComposableProvider) {
    instance.weeklyNavBarComposableProvider = weeklyNavBarComposableProvider;
  }

  /**
   * The type name is long, but the method only assigns the object to
   * loyaltyPillComposableProvider.
   */
  public static void injectLoyaltyPillComposableProvider(StorefrontFragment instance,
      LoyaltyFreeShippingPillInMealSelectionComposableProvider loyaltyPillComposableProvider) {
    instance.loyaltyPillComposableProvider = loyaltyPillComposableProvider;
  }

  public static void injectIsWeeklyNavigationExperimentEnabled(StorefrontFragment instance,
      IsWeeklyNavigationExperimentEnabled isWeeklyNavigationExperimentEnabled) {
    instance.isWeeklyNavigationExperimentEnabled = isWeeklyNavigationExperimentEnabled;
  }

  /**
   * Last write of injectMembers; the parameter and field are named cartClosePublisher, though the
   * type is EditableOrderSummaryPublisher.
   */
  public static void injectCartClosePublisher(StorefrontFragment instance,
      EditableOrderSummaryPublisher cartClosePublisher) {
    instance.cartClosePublisher = cartClosePublisher;
  }
}

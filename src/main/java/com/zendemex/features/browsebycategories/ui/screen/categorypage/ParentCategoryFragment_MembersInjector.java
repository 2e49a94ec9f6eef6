/*
 * Injects twelve collaborators into a ParentCategoryFragment by assigning its fields: state
 * handling (a BrowseCategoryReducer and a middleware delegate), navigation, shared action
 * listeners, confirmation toasts, banner and loyalty pill composables, and autosave tracking. The
 * constructor and create() only store the twelve providers; nothing is resolved until
 * injectMembers, which pulls one value from every provider and hands it to the matching static
 * inject method. Those static methods are the only code here that writes to the fragment, each
 * setting exactly one field.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage;

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider;
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider;
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect;
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseCategoryReducer;
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider;
import com.zendemex.features.browsebycategories.ui.screen.SubscriptionActionListener;
import com.zendemex.features.browsebycategories.ui.screen.categorypage.middleware.ParentCategoryMiddlewareDelegate;
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker;
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider;
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ParentCategoryFragment_MembersInjector implements MembersInjector<ParentCategoryFragment> {
  /**
   * The reducer slot is typed as BrowseCategoryReducer, not a parent-category-specific reducer, so
   * the fragment field must accept that type.
   */
  private final Provider<BrowseCategoryReducer> reducerProvider;

  private final Provider<ParentCategoryMiddlewareDelegate> middlewareDelegateProvider;

  private final Provider<CategoryRedirect> categoryRedirectProvider;

  /**
   * Several fields pair a Dagger Provider with a type whose own name ends in Provider: this field
   * is a Provider<SharedScreenActionDelegateProvider>, and get() on it yields the
   * SharedScreenActionDelegateProvider object stored in the fragment, never the Dagger provider
   * itself.
   */
  private final Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProvider;

  private final Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider;

  private final Provider<SubscriptionActionListener> subscriptionActionListenerProvider;

  private final Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider;

  /**
   * Named like the type it supplies; get() returns the ConfirmationToastProvider the fragment
   * keeps, and the same pattern holds for the banner, selection changes and loyalty pill fields
   * below.
   */
  private final Provider<ConfirmationToastProvider> confirmationToastProvider;

  private final Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProvider;

  private final Provider<SelectionChangesProvider> selectionChangesProvider;

  private final Provider<AutoSaveTracker> autoSaveTrackerProvider;

  private final Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProvider;

  /**
   * Stores the twelve providers without calling them, so building the injector cannot fail on a
   * dependency; any failure from a provider surfaces later in injectMembers.
   */
  public ParentCategoryFragment_MembersInjector(Provider<BrowseCategoryReducer> reducerProvider,
      Provider<ParentCategoryMiddlewareDelegate> middlewareDelegateProvider,
      Provider<CategoryRedirect> categoryRedirectProvider,
      Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProvider,
      Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider,
      Provider<SubscriptionActionListener> subscriptionActionListenerProvider,
      Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider,
      Provider<ConfirmationToastProvider> confirmationToastProvider,
      Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProvider,
      Provider<SelectionChangesProvider> selectionChangesProvider,
      Provider<AutoSaveTracker> autoSaveTrackerProvider,
      Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
    this.categoryRedirectProvider = categoryRedirectProvider;
    this.sharedScreenActionDelegateProvider = sharedScreenActionDelegateProvider;
    this.sharedRecipeCardActionListenerProvider = sharedRecipeCardActionListenerProvider;
    this.subscriptionActionListenerProvider = subscriptionActionListenerProvider;
    this.sharedAnalyticsActionListenerProvider = sharedAnalyticsActionListenerProvider;
    this.confirmationToastProvider = confirmationToastProvider;
    this.categoryBannerComposableProvider = categoryBannerComposableProvider;
    this.selectionChangesProvider = selectionChangesProvider;
    this.autoSaveTrackerProvider = autoSaveTrackerProvider;
    this.loyaltyPillComposableProvider = loyaltyPillComposableProvider;
  }

  /**
   * Mirrors the constructor argument for argument; each parameter has a distinct Provider type
   * argument, so passing two providers in the wrong positions is a compile error rather than a
   * silent mix-up.
   */
  public static MembersInjector<ParentCategoryFragment> create(
      Provider<BrowseCategoryReducer> reducerProvider,
      Provider<ParentCategoryMiddlewareDelegate> middlewareDelegateProvider,
      Provider<CategoryRedirect> categoryRedirectProvider,
      Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProvider,
      Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider,
      Provider<SubscriptionActionListener> subscriptionActionListenerProvider,
      Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider,
      Provider<ConfirmationToastProvider> confirmationToastProvider,
      Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProvider,
      Provider<SelectionChangesProvider> selectionChangesProvider,
      Provider<AutoSaveTracker> autoSaveTrackerProvider,
      Provider<LoyaltyFreeShippingPillInMealSelectionComposableProvider> loyaltyPillComposableProvider) {
    return new ParentCategoryFragment_MembersInjector(reducerProvider, middlewareDelegateProvider, categoryRedirectProvider, sharedScreenActionDelegateProvider, sharedRecipeCardActionListenerProvider, subscriptionActionListenerProvider, sharedAnalyticsActionListenerProvider, confirmationToastProvider, categoryBannerComposableProvider, selectionChangesProvider, autoSaveTrackerProvider, loyaltyPillComposableProvider);
  }

  /**
   * Resolves the providers one by one in declaration order, from reducer to loyalty pill, calling
   * get() once per provider per call of this method. If one get() throws, the fields assigned
   * before it keep their new values and the rest keep their old ones, so a fragment can be left
   * partly injected. Calling this twice replaces every field with the results of a second round of
   * get() calls.
   */
  @Override
  public void injectMembers(ParentCategoryFragment instance) {
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
    injectCategoryRedirect(instance, categoryRedirectProvider.get());
    injectSharedScreenActionDelegateProvider(instance, sharedScreenActionDelegateProvider.get());
    injectSharedRecipeCardActionListener(instance, sharedRecipeCardActionListenerProvider.get());
    injectSubscriptionActionListener(instance, subscriptionActionListenerProvider.get());
    injectSharedAnalyticsActionListener(instance, sharedAnalyticsActionListenerProvider.get());
    injectConfirmationToastProvider(instance, confirmationToastProvider.get());
    injectCategoryBannerComposableProvider(instance, categoryBannerComposableProvider.get());
    injectSelectionChangesProvider(instance, selectionChangesProvider.get());
    injectAutoSaveTracker(instance, autoSaveTrackerProvider.get());
    injectLoyaltyPillComposableProvider(instance, loyaltyPillComposableProvider.get());
  }

  /**
   * Each static inject method assigns one field with no null check, so a null argument is stored
   * as is; the fields must be at least package-visible because this class writes them from outside
   * the fragment.
   */
  public static void injectReducer(ParentCategoryFragment instance, BrowseCategoryReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(ParentCategoryFragment instance,
      ParentCategoryMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  public static void injectCategoryRedirect(ParentCategoryFragment instance,
      CategoryRedirect categoryRedirect) {
    instance.categoryRedirect = categoryRedirect;
  }

  /**
   * The argument here is the already resolved SharedScreenActionDelegateProvider, not a Dagger
   * provider, so callers can pass a plain instance.
   */
  public static void injectSharedScreenActionDelegateProvider(ParentCategoryFragment instance,
      SharedScreenActionDelegateProvider sharedScreenActionDelegateProvider) {
    instance.sharedScreenActionDelegateProvider = sharedScreenActionDelegateProvider;
  }

  public static void injectSharedRecipeCardActionListener(ParentCategoryFragment instance,
      SharedRecipeCardActionListener sharedRecipeCardActionListener) {
    instance.sharedRecipeCardActionListener = sharedRecipeCardActionListener;
  }

  public static void injectSubscriptionActionListener(ParentCategoryFragment instance,
      SubscriptionActionListener subscriptionActionListener) {
    instance.subscriptionActionListener = subscriptionActionListener;
  }

  public static void injectSharedAnalyticsActionListener(ParentCategoryFragment instance,
      SharedAnalyticsActionListener sharedAnalyticsActionListener) {
    instance.sharedAnalyticsActionListener = sharedAnalyticsActionListener;
  }

  /**
   * Sets the toast object the fragment holds; injectMembers passes the result of
   * confirmationToastProvider.get() here.
   */
  public static void injectConfirmationToastProvider(ParentCategoryFragment instance,
      ConfirmationToastProvider confirmationToastProvider) {
    instance.confirmationToastProvider = confirmationToastProvider;
  }

  public static void injectCategoryBannerComposableProvider(ParentCategoryFragment instance,
      CategoryBenefitBannerComposableProvider categoryBannerComposableProvider) {
    instance.categoryBannerComposableProvider = categoryBannerComposableProvider;
  }

  public static void injectSelectionChangesProvider(ParentCategoryFragment instance,
      SelectionChangesProvider selectionChangesProvider) {
    instance.selectionChangesProvider = selectionChangesProvider;
  }

  /**
   * Called after the selection changes injection in injectMembers, so a failure while resolving
   * the selection changes leaves this field unset as well.
   */
  public static void injectAutoSaveTracker(ParentCategoryFragment instance,
      AutoSaveTracker autoSaveTracker) {
    instance.autoSaveTracker = autoSaveTracker;
  }

  /**
   * Last field assigned by injectMembers; it is set only if all eleven earlier get() calls
   * returned without throwing.
   */
  public static void injectLoyaltyPillComposableProvider(ParentCategoryFragment instance,
      LoyaltyFreeShippingPillInMealSelectionComposableProvider loyaltyPillComposableProvider) {
    instance.loyaltyPillComposableProvider = loyaltyPillComposableProvider;
  }
}

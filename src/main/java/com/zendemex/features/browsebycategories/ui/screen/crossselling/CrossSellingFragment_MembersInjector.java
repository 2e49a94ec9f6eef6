/*
 * Fills the dependency fields of a CrossSellingFragment that already exists, following Dagger's
 * MembersInjector contract. The constructor receives twelve javax.inject Providers and keeps them,
 * and nothing is fetched from them until injectMembers runs. That method calls get on each
 * Provider once, in a fixed order, and passes each result to a matching public static setter that
 * writes it straight into one field of the fragment. The fragment must be injected before any of
 * its code reads these fields, because until then they keep their earlier values, which is null
 * for a fresh object.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling;

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider;
import com.zendemex.core.food.store.api.ResetActiveSessionTrigger;
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect;
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseCategoryReducer;
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener;
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider;
import com.zendemex.features.browsebycategories.ui.screen.SubscriptionActionListener;
import com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware.CrossSellingMiddlewareDelegate;
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider;
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CrossSellingFragment_MembersInjector implements MembersInjector<CrossSellingFragment> {
    /**
     * Each field holds a Provider rather than the dependency itself, so creating this injector
     * creates none of the twelve objects; they are only obtained inside injectMembers.
     */
    private final Provider<BrowseCategoryReducer> reducerProvider;
    private final Provider<CrossSellingMiddlewareDelegate> middlewareDelegateProvider;
    private final Provider<CategoryRedirect> categoryRedirectProvider;
    private final Provider<ConfirmationToastProvider> confirmationToastProviderProvider;
    private final Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProviderProvider;
    private final Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider;
    private final Provider<SubscriptionActionListener> subscriptionActionListenerProvider;
    private final Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider;
    /**
     * The doubled "Provider" comes from wrapping a type whose own name ends in Provider; the
     * fragment field it fills is named categoryBannerComposableProvider.
     */
    private final Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProviderProvider;
    private final Provider<RouteCoordinator> routeCoordinatorProvider;
    private final Provider<ResetActiveSessionTrigger> resetActiveSessionTriggerProvider;
    private final Provider<SelectionChangesProvider> selectionChangesProviderProvider;

    /**
     * Stores the twelve Providers as given, with no null check, so a null argument only fails
     * later, as a NullPointerException when injectMembers calls get on it. Every parameter has a
     * different Provider type, so passing two of them in swapped order is a compile error rather
     * than a silent mix-up.
     */
    public CrossSellingFragment_MembersInjector(Provider<BrowseCategoryReducer> reducerProvider, Provider<CrossSellingMiddlewareDelegate> middlewareDelegateProvider, Provider<CategoryRedirect> categoryRedirectProvider, Provider<ConfirmationToastProvider> confirmationToastProviderProvider, Provider<SharedScreenActionDelegateProvider> sharedScreenActionDelegateProviderProvider, Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider, Provider<SubscriptionActionListener> subscriptionActionListenerProvider, Provider<SharedRecipeCardActionListener> sharedRecipeCardActionListenerProvider, Provider<CategoryBenefitBannerComposableProvider> categoryBannerComposableProviderProvider, Provider<RouteCoordinator> routeCoordinatorProvider, Provider<ResetActiveSessionTrigger> resetActiveSessionTriggerProvider, Provider<SelectionChangesProvider> selectionChangesProviderProvider) {
        this.reducerProvider = reducerProvider;
        this.middlewareDelegateProvider = middlewareDelegateProvider;
        this.categoryRedirectProvider = categoryRedirectProvider;
        this.confirmationToastProviderProvider = confirmationToastProviderProvider;
        this.sharedScreenActionDelegateProviderProvider = sharedScreenActionDelegateProviderProvider;
        this.sharedAnalyticsActionListenerProvider = sharedAnalyticsActionListenerProvider;
        this.subscriptionActionListenerProvider = subscriptionActionListenerProvider;
        this.sharedRecipeCardActionListenerProvider = sharedRecipeCardActionListenerProvider;
        this.categoryBannerComposableProviderProvider = categoryBannerComposableProviderProvider;
        this.routeCoordinatorProvider = routeCoordinatorProvider;
        this.resetActiveSessionTriggerProvider = resetActiveSessionTriggerProvider;
        this.selectionChangesProviderProvider = selectionChangesProviderProvider;
    }

    /**
     * Each call fetches a fresh result from every Provider, so injecting two fragments calls each
     * get twice. Whether the two fragments then share an object depends on how the binding behind
     * that Provider is scoped.
     */
    @Override
    public void injectMembers(CrossSellingFragment instance) {
        // The fields are independent and no setter reads another field, so this order matters only
        // when a get throws. In that case the fields set on the lines above keep their new values
        // and the ones below stay as they were.
        injectReducer(instance, reducerProvider.get());
        injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
        injectCategoryRedirect(instance, categoryRedirectProvider.get());
        injectConfirmationToastProvider(instance, confirmationToastProviderProvider.get());
        injectSharedScreenActionDelegateProvider(instance, sharedScreenActionDelegateProviderProvider.get());
        injectSharedAnalyticsActionListener(instance, sharedAnalyticsActionListenerProvider.get());
        injectSubscriptionActionListener(instance, subscriptionActionListenerProvider.get());
        injectSharedRecipeCardActionListener(instance, sharedRecipeCardActionListenerProvider.get());
        injectCategoryBannerComposableProvider(instance, categoryBannerComposableProviderProvider.get());
        injectRouteCoordinator(instance, routeCoordinatorProvider.get());
        injectResetActiveSessionTrigger(instance, resetActiveSessionTriggerProvider.get());
        injectSelectionChangesProvider(instance, selectionChangesProviderProvider.get());
    }
    /**
     * Public and static, so a single field can be set without building an injector. The value is
     * written as given, with no check, and replaces whatever the field held before.
     */
    public static void injectReducer(CrossSellingFragment crossSellingFragment, BrowseCategoryReducer browseCategoryReducer) {
        crossSellingFragment.reducer = browseCategoryReducer;
    }

    public static void injectMiddlewareDelegate(CrossSellingFragment crossSellingFragment, CrossSellingMiddlewareDelegate crossSellingMiddlewareDelegate) {
        crossSellingFragment.middlewareDelegate = crossSellingMiddlewareDelegate;
    }

    /**
     * The assignment needs direct field access, so categoryRedirect in the fragment must be
     * visible from this package. The same holds for every field set in this class.
     */
    public static void injectCategoryRedirect(CrossSellingFragment crossSellingFragment, CategoryRedirect categoryRedirect) {
        crossSellingFragment.categoryRedirect = categoryRedirect;
    }

    public static void injectConfirmationToastProvider(CrossSellingFragment crossSellingFragment, ConfirmationToastProvider confirmationToastProvider) {
        crossSellingFragment.confirmationToastProvider = confirmationToastProvider;
    }

    public static void injectSharedScreenActionDelegateProvider(CrossSellingFragment crossSellingFragment, SharedScreenActionDelegateProvider sharedScreenActionDelegateProvider) {
        crossSellingFragment.sharedScreenActionDelegateProvider = sharedScreenActionDelegateProvider;
    }

    public static void injectSharedAnalyticsActionListener(CrossSellingFragment crossSellingFragment, SharedAnalyticsActionListener sharedAnalyticsActionListener) {
        crossSellingFragment.sharedAnalyticsActionListener = sharedAnalyticsActionListener;
    }

    public static void injectSubscriptionActionListener(CrossSellingFragment crossSellingFragment, SubscriptionActionListener subscriptionActionListener) {
        crossSellingFragment.subscriptionActionListener = subscriptionActionListener;
    }

    public static void injectSharedRecipeCardActionListener(CrossSellingFragment crossSellingFragment, SharedRecipeCardActionListener sharedRecipeCardActionListener) {
        crossSellingFragment.sharedRecipeCardActionListener = sharedRecipeCardActionListener;
    }

    public static void injectCategoryBannerComposableProvider(CrossSellingFragment crossSellingFragment, CategoryBenefitBannerComposableProvider categoryBenefitBannerComposableProvider) {
        crossSellingFragment.categoryBannerComposableProvider = categoryBenefitBannerComposableProvider;
    }

    /**
     * EditableMenuFragment does not take a RouteCoordinator, but DeepLinkHandlerActivity does.
     * Each injector asks its own Provider, so the two classes hold the same RouteCoordinator
     * object only if that binding returns a shared instance.
     */
    public static void injectRouteCoordinator(CrossSellingFragment crossSellingFragment, RouteCoordinator routeCoordinator) {
        crossSellingFragment.routeCoordinator = routeCoordinator;
    }

    /**
     * Stored the same way as the other fields. Nothing here calls the trigger; the fragment
     * decides when to use it.
     */
    public static void injectResetActiveSessionTrigger(CrossSellingFragment crossSellingFragment, ResetActiveSessionTrigger resetActiveSessionTrigger) {
        crossSellingFragment.resetActiveSessionTrigger = resetActiveSessionTrigger;
    }

    /**
     * This setter runs last in injectMembers, so an exception from any earlier get leaves this
     * field unset for that call.
     */
    public static void injectSelectionChangesProvider(CrossSellingFragment crossSellingFragment, SelectionChangesProvider selectionChangesProvider) {
        crossSellingFragment.selectionChangesProvider = selectionChangesProvider;
    }
}

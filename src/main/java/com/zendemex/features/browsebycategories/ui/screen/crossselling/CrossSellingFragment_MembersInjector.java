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

/**
 * Each method writes one dependency straight into a field of CrossSellingFragment. Those fields
 * must stay non-private and keep these names and types, or this class stops compiling. No value is
 * checked for null, and calling a method again overwrites the earlier value.
 */
public final class CrossSellingFragment_MembersInjector implements MembersInjector<CrossSellingFragment> {
    /**
     * The methods are independent and may run in any order. The fragment must not read these
     * fields before they have been set.
     */
    public static void injectReducer(CrossSellingFragment crossSellingFragment, BrowseCategoryReducer browseCategoryReducer) {
        crossSellingFragment.reducer = browseCategoryReducer;
    }

    /**
     * This is the cross-selling middleware type. The field must accept
     * CrossSellingMiddlewareDelegate, not the editable-menu delegate.
     */
    public static void injectMiddlewareDelegate(CrossSellingFragment crossSellingFragment, CrossSellingMiddlewareDelegate crossSellingMiddlewareDelegate) {
        crossSellingFragment.middlewareDelegate = crossSellingMiddlewareDelegate;
    }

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

    /**
     * The method is named after the field, not after the CategoryBenefitBannerComposableProvider
     * type. Renaming the field means renaming this method too.
     */
    public static void injectCategoryBannerComposableProvider(CrossSellingFragment crossSellingFragment, CategoryBenefitBannerComposableProvider categoryBenefitBannerComposableProvider) {
        crossSellingFragment.categoryBannerComposableProvider = categoryBenefitBannerComposableProvider;
    }

    public static void injectRouteCoordinator(CrossSellingFragment crossSellingFragment, RouteCoordinator routeCoordinator) {
        crossSellingFragment.routeCoordinator = routeCoordinator;
    }

    public static void injectResetActiveSessionTrigger(CrossSellingFragment crossSellingFragment, ResetActiveSessionTrigger resetActiveSessionTrigger) {
        crossSellingFragment.resetActiveSessionTrigger = resetActiveSessionTrigger;
    }

    public static void injectSelectionChangesProvider(CrossSellingFragment crossSellingFragment, SelectionChangesProvider selectionChangesProvider) {
        crossSellingFragment.selectionChangesProvider = selectionChangesProvider;
    }
}

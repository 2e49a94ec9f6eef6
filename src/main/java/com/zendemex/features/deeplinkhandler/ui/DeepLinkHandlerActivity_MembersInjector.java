/*
 * Injects five dependencies into a DeepLinkHandlerActivity, following Dagger's MembersInjector
 * contract. The constructor keeps one Provider per dependency, and injectMembers calls get on
 * each, in a fixed order, passing the result to a public static setter that assigns the activity
 * field directly. Every injection fetches new results from the Providers, so which objects are
 * shared depends on each binding's scope.
 */
package com.zendemex.features.deeplinkhandler.ui;

import com.zendemex.deeplink.domain.model.DeepLinkModel;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.system.services.implementation.InAppReviewManagerImpl;
import com.zendemex.tracking.adjust.AdjustWrapper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeepLinkHandlerActivity_MembersInjector implements MembersInjector<DeepLinkHandlerActivity> {
    private final Provider<DeepLinkHandlerPresenter> presenterProvider;

    private final Provider<InAppReviewManagerImpl> inAppReviewManagerProvider;

    private final Provider<AdjustWrapper> adjustWrapperProvider;

    private final Provider<RouteCoordinator> routeCoordinatorProvider;

    /**
     * A DeepLinkModel.Builder is fetched once per injection, so the activity holds one builder
     * object from then on, unless its own code replaces it.
     */
    private final Provider<DeepLinkModel.Builder> deepLinkModelBuilderProvider;

    /**
     * Stores the Providers without checking them for null; a null one fails only when
     * injectMembers calls get on it.
     */
    public DeepLinkHandlerActivity_MembersInjector(
            Provider<DeepLinkHandlerPresenter> presenterProvider,
            Provider<InAppReviewManagerImpl> inAppReviewManagerProvider,
            Provider<AdjustWrapper> adjustWrapperProvider,
            Provider<RouteCoordinator> routeCoordinatorProvider,
            Provider<DeepLinkModel.Builder> deepLinkModelBuilderProvider) {
        this.presenterProvider = presenterProvider;
        this.inAppReviewManagerProvider = inAppReviewManagerProvider;
        this.adjustWrapperProvider = adjustWrapperProvider;
        this.routeCoordinatorProvider = routeCoordinatorProvider;
        this.deepLinkModelBuilderProvider = deepLinkModelBuilderProvider;
    }

    @Override
    public void injectMembers(DeepLinkHandlerActivity instance) {
        // The Provider is named presenterProvider, while the setter and the field it fills use the
        // name deepLinkPresenter.
        injectDeepLinkPresenter(instance, presenterProvider.get());
        injectInAppReviewManager(instance, inAppReviewManagerProvider.get());
        injectAdjustWrapper(instance, adjustWrapperProvider.get());
        injectRouteCoordinator(instance, routeCoordinatorProvider.get());
        injectDeepLinkModelBuilder(instance, deepLinkModelBuilderProvider.get());
    }

    public static void injectDeepLinkPresenter(DeepLinkHandlerActivity deepLinkHandlerActivity, DeepLinkHandlerPresenter deepLinkHandlerPresenter) {
        deepLinkHandlerActivity.deepLinkPresenter = deepLinkHandlerPresenter;
    }

    /**
     * The parameter type is the concrete InAppReviewManagerImpl, not an interface, so the activity
     * field must accept that class.
     */
    public static void injectInAppReviewManager(DeepLinkHandlerActivity deepLinkHandlerActivity, InAppReviewManagerImpl inAppReviewManagerImpl) {
        deepLinkHandlerActivity.inAppReviewManager = inAppReviewManagerImpl;
    }

    public static void injectAdjustWrapper(DeepLinkHandlerActivity deepLinkHandlerActivity, AdjustWrapper adjustWrapper) {
        deepLinkHandlerActivity.adjustWrapper = adjustWrapper;
    }

    public static void injectRouteCoordinator(DeepLinkHandlerActivity deepLinkHandlerActivity, RouteCoordinator routeCoordinator) {
        deepLinkHandlerActivity.routeCoordinator = routeCoordinator;
    }

    public static void injectDeepLinkModelBuilder(DeepLinkHandlerActivity deepLinkHandlerActivity, DeepLinkModel.Builder builder) {
        deepLinkHandlerActivity.deepLinkModelBuilder = builder;
    }
}

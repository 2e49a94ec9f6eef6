package com.zendemex.features.deeplinkhandler.ui;

import com.zendemex.deeplink.domain.model.DeepLinkModel;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.system.services.implementation.InAppReviewManagerImpl;
import com.zendemex.tracking.adjust.AdjustWrapper;

import dagger.MembersInjector;

/**
 * Each method writes one field of DeepLinkHandlerActivity directly, so those fields must stay
 * non-private. Nothing is null-checked, and a repeat call overwrites the field.
 */
public final class DeepLinkHandlerActivity_MembersInjector implements MembersInjector<DeepLinkHandlerActivity> {
    public static void injectPresenter(DeepLinkHandlerActivity deepLinkHandlerActivity, DeepLinkHandlerPresenter deepLinkHandlerPresenter) {
        deepLinkHandlerActivity.presenter = deepLinkHandlerPresenter;
    }

    /**
     * The parameter is the concrete InAppReviewManagerImpl, so whatever supplies it must bind that
     * class itself.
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

    /**
     * The activity receives a DeepLinkModel.Builder, not a finished DeepLinkModel.
     */
    public static void injectDeepLinkModelBuilder(DeepLinkHandlerActivity deepLinkHandlerActivity, DeepLinkModel.Builder builder) {
        deepLinkHandlerActivity.deepLinkModelBuilder = builder;
    }
}

/*
 * Lets Dagger build the set of deeplink paths by holding providers for the five dependencies of
 * DeeplinksModule.providePaths and resolving them only when get is called. get pulls one value
 * from each provider and passes them, with the module, to the static providePaths. That method
 * forwards to the module and rejects a null result. create is the static way to build the factory,
 * and the static providePaths can be called directly when the values are already in hand.
 */
package com.zendemex.features.legacy.features.deeplink.di;

import com.zendemex.deeplink.DeeplinkIntentFactory;
import com.zendemex.deeplink.domain.model.DeepLinkResult;
import com.zendemex.deeplink.path.BasePath;
import com.zendemex.domain.reactivation.IsSubscriptionCancelled;
import com.zendemex.features.legacy.features.deeplink.domain.path.VoucherProcessor;
import com.zendemex.react.api.ReactDeeplinkNavigation;
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import java.util.Set;

/**
 * Dagger factory supplying the set of deeplink paths.
 */
public final class DeeplinksModule_ProvidePathsFactory implements Factory<Set<BasePath<DeepLinkResult>>> {
    /**
     * The module instance whose providePaths method actually builds the set; this class adds no
     * paths of its own.
     */
    private final DeeplinksModule module;

    /**
     * Providers are stored rather than values, so no dependency is created until get runs.
     */
    private final Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider;

    private final Provider<VoucherProcessor> voucherProcessorProvider;

    private final Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavEnabledProvider;

    private final Provider<IsSubscriptionCancelled> isSubscriptionCancelledProvider;

    private final Provider<ReactDeeplinkNavigation> reactDeeplinkNavigationProvider;

    public DeeplinksModule_ProvidePathsFactory(
            DeeplinksModule module,
            Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider,
            Provider<VoucherProcessor> voucherProcessorProvider,
            Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavEnabledProvider,
            Provider<IsSubscriptionCancelled> isSubscriptionCancelledProvider,
            Provider<ReactDeeplinkNavigation> reactDeeplinkNavigationProvider) {
        this.module = module;
        this.deeplinkIntentFactoryProvider = deeplinkIntentFactoryProvider;
        this.voucherProcessorProvider = voucherProcessorProvider;
        this.isWeeklyNavEnabledProvider = isWeeklyNavEnabledProvider;
        this.isSubscriptionCancelledProvider = isSubscriptionCancelledProvider;
        this.reactDeeplinkNavigationProvider = reactDeeplinkNavigationProvider;
    }

    /**
     * Nothing is cached here: each call resolves every provider again and calls the module again,
     * so two calls build the set twice unless the caller keeps the first result.
     */
    @Override
    public Set<BasePath<DeepLinkResult>> get() {
        return providePaths(module, deeplinkIntentFactoryProvider.get(), voucherProcessorProvider.get(), isWeeklyNavEnabledProvider.get(), isSubscriptionCancelledProvider.get(), reactDeeplinkNavigationProvider.get());
    }

    public static DeeplinksModule_ProvidePathsFactory create(
            DeeplinksModule module,
            Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider,
            Provider<VoucherProcessor> voucherProcessorProvider,
            Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavEnabledProvider,
            Provider<IsSubscriptionCancelled> isSubscriptionCancelledProvider,
            Provider<ReactDeeplinkNavigation> reactDeeplinkNavigationProvider) {
        // The arguments are stored as given with no null check, so a null provider only fails when
        // get calls it.
        return new DeeplinksModule_ProvidePathsFactory(module, deeplinkIntentFactoryProvider, voucherProcessorProvider, isWeeklyNavEnabledProvider, isSubscriptionCancelledProvider, reactDeeplinkNavigationProvider);
    }

    public static Set<BasePath<DeepLinkResult>> providePaths(DeeplinksModule instance, DeeplinkIntentFactory deeplinkIntentFactory, VoucherProcessor voucherProcessor, IsWeeklyNavigationExperimentEnabled isWeeklyNavEnabled, IsSubscriptionCancelled isSubscriptionCancelled, ReactDeeplinkNavigation reactDeeplinkNavigation) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // consumers of this binding never receive a null set. An empty set passes unchanged.
        return Preconditions.checkNotNullFromProvides(instance.providePaths(deeplinkIntentFactory, voucherProcessor, isWeeklyNavEnabled, isSubscriptionCancelled, reactDeeplinkNavigation));
    }
}

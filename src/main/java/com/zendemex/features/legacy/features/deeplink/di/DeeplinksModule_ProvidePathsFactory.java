package com.zendemex.features.legacy.features.deeplink.di;

import com.zendemex.deeplink.DeeplinkIntentFactory;
import com.zendemex.deeplink.domain.model.DeepLinkResult;
import com.zendemex.deeplink.path.BasePath;
import com.zendemex.domain.reactivation.IsSubscriptionCancelled;
import com.zendemex.features.legacy.features.deeplink.domain.path.VoucherProcessor;
import com.zendemex.react.api.ReactDeeplinkNavigation;
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

/**
 * Dagger factory supplying the set of deeplink paths. Only the static provider method is kept
 * here.
 */
public final class DeeplinksModule_ProvidePathsFactory implements Factory<Set<BasePath<DeepLinkResult>>> {
    public static Set<BasePath<DeepLinkResult>> providePaths(DeeplinksModule instance, DeeplinkIntentFactory deeplinkIntentFactory, VoucherProcessor voucherProcessor, IsWeeklyNavigationExperimentEnabled isWeeklyNavEnabled, IsSubscriptionCancelled isSubscriptionCancelled, ReactDeeplinkNavigation reactDeeplinkNavigation) {
        // If the module returns null, this throws NullPointerException. Consumers therefore never
        // receive a null path set.
        return Preconditions.checkNotNullFromProvides(instance.providePaths(deeplinkIntentFactory, voucherProcessor, isWeeklyNavEnabled, isSubscriptionCancelled, reactDeeplinkNavigation));
    }
}

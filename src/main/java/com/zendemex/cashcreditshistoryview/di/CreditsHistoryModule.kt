/*
 * Wires the cash-credit history into the singleton graph. It adds the route navigator to the app's
 * navigator set and provides the feature flag and reducer. It also builds the middleware delegate
 * that loads and tracks the screen. These providers have no scope, so each injection gets a new
 * reducer, a new delegate and new mappers.
 */
package com.zendemex.cashcreditshistoryview.di

import com.zendemex.cashcreditshistoryview.navigation.CreditsHistoryRouteNavigator
import com.zendemex.cashcreditshistoryview.ui.mapper.TransactionInfoMapper
import com.zendemex.cashcreditshistoryview.ui.mapper.TransactionItemUiModelMapper
import com.zendemex.cashcreditshistoryview.ui.mvi.HistoryViewMiddlewareDelegate
import com.zendemex.cashcreditshistoryview.ui.mvi.HistoryViewReducer
import com.zendemex.cashcreditshistoryview.ui.mvi.middleware.AnalyticsMiddleware
import com.zendemex.cashcreditshistoryview.ui.mvi.middleware.LoadInitialDataMiddleware
import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.core.cashcredit.domain.flag.DefaultCashCreditFeatureFlag
import com.zendemex.core.topupwallet.domain.GetTopUpHistoryUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The cash-credit history (CreditsHistoryRoute) from the payments service's balance transactions. */
@Module
@InstallIn(SingletonComponent::class)
internal object CreditsHistoryModule {

    @Provides
    @IntoSet
    fun provideCreditsHistoryRouteNavigator(): RouteNavigator<out Route> = CreditsHistoryRouteNavigator()

    /**
     * Adapts the generic feature flag provider to the cash-credit flag that
     * LoadInitialDataMiddleware reads.
     */
    @Provides
    fun provideCashCreditFeatureFlag(provider: FeatureFlagProvider): CashCreditFeatureFlag =
        DefaultCashCreditFeatureFlag(provider)

    @Provides
    fun provideHistoryViewReducer() = HistoryViewReducer()

    /**
     * Builds both middlewares by hand; the one SimpleStringProvider goes to both the item mapper
     * and the loader, and the qualifier picks the Firebase tracking processor for analytics.
     */
    @Provides
    fun provideHistoryViewMiddlewareDelegate(
        featureFlagProvider: FeatureFlagProvider,
        getTopUpHistoryUseCase: GetTopUpHistoryUseCase,
        countryProvider: CountryProvider,
        stringProvider: SimpleStringProvider,
        cashCreditFeatureFlag: CashCreditFeatureFlag,
        @FirebaseEventProcessor trackingProcessor: TrackingEventProcessor,
    ) = HistoryViewMiddlewareDelegate(
        LoadInitialDataMiddleware(
            featureFlagProvider,
            getTopUpHistoryUseCase,
            TransactionInfoMapper(),
            TransactionItemUiModelMapper(stringProvider),
            countryProvider,
            stringProvider,
            cashCreditFeatureFlag,
        ),
        AnalyticsMiddleware(trackingProcessor),
    )
}

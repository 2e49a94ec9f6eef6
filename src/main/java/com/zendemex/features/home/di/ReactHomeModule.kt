/*
 * Registers the React home tab's pieces in the app-wide Hilt graph: a reducer, a fragment factory
 * added to the shared set of screen providers, a loyalty banner provider built from three loyalty
 * use cases, and two JS navigation observers added to a map keyed by native navigation event. None
 * of these bindings carry a scope annotation, so each injection point gets its own instance. Both
 * observers receive Dispatchers.Main as their dispatcher.
 */
package com.zendemex.features.home.di

import com.zendemex.core.loyaltyhomebanner.domain.provider.DefaultLoyaltyMerchBannerProvider
import com.zendemex.core.loyaltyhomebanner.domain.provider.LoyaltyMerchBannerProvider
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetHubNotificationsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.features.home.navigation.routes.OpenEditDeliveryMainDrawerJSNavObserver
import com.zendemex.features.home.navigation.routes.OpenReactivationWebviewJSNavObserver
import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.features.home.ui.HomeFragment
import com.zendemex.features.home.ui.HomeReducer
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.bridges.di.NativeNavigationEventKey
import com.zendemex.route.screen.HomeScreen
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import kotlinx.coroutines.Dispatchers

/**
 * The React home tab (HomeStack): its screen for [HomeScreen], its reducer, the loyalty banner it
 * hands to JavaScript, and the JS navigation events it answers.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object ReactHomeModule {

    /**
     * Unscoped, so each injection builds a separate HomeReducer and no state is shared between
     * consumers.
     */
    @Provides
    fun provideHomeReducer(): HomeReducer = HomeReducer()

    /**
     * Contributes to the multibound set of fragment providers, so code that injects the set finds
     * this factory for HomeScreen next to other providers.
     */
    @Provides
    @IntoSet
    fun provideHomeScreenProvider(): FragmentScreenProvider<out Screen> =
        object : FragmentScreenProvider<HomeScreen> {
            // The screen argument is not read, so every HomeScreen request gets whatever
            // HomeFragment.instance() returns.
            override fun provide(screen: HomeScreen) = HomeFragment.instance()
        }

    /**
     * Unscoped as well, so each consumer gets its own DefaultLoyaltyMerchBannerProvider over the
     * same three use cases.
     */
    @Provides
    fun provideLoyaltyMerchBannerProvider(
        getEnrollmentUseCase: GetEnrollmentUseCase,
        getProgramUseCase: GetProgramUseCase,
        getHubNotificationsUseCase: GetHubNotificationsUseCase,
    ): LoyaltyMerchBannerProvider =
        DefaultLoyaltyMerchBannerProvider(getEnrollmentUseCase, getProgramUseCase, getHubNotificationsUseCase)

    /**
     * Joins the map keyed by NativeNavigationEvent; Dagger rejects two bindings with the same key
     * at build time, so each event has exactly one observer.
     */
    @Provides
    @IntoMap
    @NativeNavigationEventKey(NativeNavigationEvent.OPEN_EDIT_DELIVERY_MAIN_DRAWER)
    fun provideOpenEditDeliveryMainDrawerJSNavObserver(routeCoordinator: RouteCoordinator): JSNavObserver =
        OpenEditDeliveryMainDrawerJSNavObserver(routeCoordinator, Dispatchers.Main)

    /**
     * Same map with a different key; this observer also gets the reactivation subscription use
     * case.
     */
    @Provides
    @IntoMap
    @NativeNavigationEventKey(NativeNavigationEvent.OPEN_REACTIVATION_WEBVIEW)
    fun provideOpenReactivationWebviewJSNavObserver(
        routeCoordinator: RouteCoordinator,
        getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
    ): JSNavObserver = OpenReactivationWebviewJSNavObserver(routeCoordinator, getReactivationSubscriptionUseCase, Dispatchers.Main)
}

/*
 * Wires the add-on subscription drawers into Hilt. Two route navigators join the set of
 * RouteNavigator bindings, so navigation can resolve the subscribe route and the
 * skip-or-unsubscribe route. The info use case and the consumer binding are installed in the
 * singleton component. Each drawer's store is built in the fragment component: it starts from
 * Loading, with its own reducer and a middleware delegate that loads through the info use case.
 */
package com.zendemex.features.food.addonssubscription.di

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.food.addonssubscription.domain.AddonSubscriptionDrawerInfoUseCase
import com.zendemex.features.food.addonssubscription.navigation.SkipOrUnsubscribeAddonSubscriptionRouteNavigator
import com.zendemex.features.food.addonssubscription.navigation.SubscribeAddonRouteNavigator
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.SkipOrUnsubscribeMiddlewareDelegate
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.SkipOrUnsubscribeReducer
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeEvent
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeState
import com.zendemex.features.food.addonssubscription.subscribe.AddonsSubscriptionMiddlewareDelegate
import com.zendemex.features.food.addonssubscription.subscribe.AddonsSubscriptionReducer
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionEvent
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionState
import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import com.zendemex.food.addonssubscription.DefaultAddonSubscriptionConsumer
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The add-on subscription drawers: their routes, what they load and the consumer that reports their changes. */
@Module
@InstallIn(SingletonComponent::class)
object AddonSubscriptionDrawersModule {

    @Provides
    @IntoSet
    fun provideSubscribeAddonRouteNavigator(): RouteNavigator<out Route> = SubscribeAddonRouteNavigator()

    /**
     * A second entry in the same navigator set, for the skip-or-unsubscribe route.
     */
    @Provides
    @IntoSet
    fun provideSkipOrUnsubscribeRouteNavigator(): RouteNavigator<out Route> = SkipOrUnsubscribeAddonSubscriptionRouteNavigator()

    /**
     * Carries no scope annotation, so each injection builds a new use case from the menu extras
     * provider and the delivery date use case.
     */
    @Provides
    fun provideAddonSubscriptionDrawerInfoUseCase(
        menuExtrasProvider: MenuExtrasProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
    ) = AddonSubscriptionDrawerInfoUseCase(menuExtrasProvider, getDeliveryDateUseCase)

    /**
     * Binds the AddonSubscriptionConsumer interface to DefaultAddonSubscriptionConsumer, which
     * Hilt must be able to construct on its own.
     */
    @Provides
    fun provideAddonSubscriptionConsumer(consumer: DefaultAddonSubscriptionConsumer): AddonSubscriptionConsumer = consumer
}

/** One store per drawer. */
@Module
@InstallIn(FragmentComponent::class)
object AddonSubscriptionDrawerStoreModule {

    @Provides
    fun provideAddonsSubscriptionStore(
        infoUseCase: AddonSubscriptionDrawerInfoUseCase,
        stringProvider: StringProvider,
        countryProvider: CountryProvider,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        deliveryFormatter: DeliveryFormatter,
    ): Store<AddonsSubscriptionEvent, AddonsSubscriptionState> = BaseStore(
        AddonsSubscriptionState.Loading,
        AddonsSubscriptionReducer(),
        AddonsSubscriptionMiddlewareDelegate(infoUseCase, stringProvider, countryProvider, trackingEventProcessor, deliveryFormatter),
    )

    /**
     * Built like the subscribe store but without the delivery formatter, which this middleware
     * delegate does not take.
     */
    @Provides
    fun provideSkipOrUnsubscribeStore(
        infoUseCase: AddonSubscriptionDrawerInfoUseCase,
        stringProvider: StringProvider,
        countryProvider: CountryProvider,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
    ): Store<SkipOrUnsubscribeEvent, SkipOrUnsubscribeState> = BaseStore(
        SkipOrUnsubscribeState.Loading,
        SkipOrUnsubscribeReducer(),
        SkipOrUnsubscribeMiddlewareDelegate(infoUseCase, stringProvider, countryProvider, trackingEventProcessor),
    )
}

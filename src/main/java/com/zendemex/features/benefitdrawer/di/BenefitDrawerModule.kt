/*
 * Adds the drawer's route navigators to the multibound set of RouteNavigator and builds its
 * reducer and middleware delegate. Each navigator enters the set through @IntoSet under the
 * wildcard type RouteNavigator<out Route>. The middlewares are built by hand inside one delegate
 * rather than bound one by one, so they are reachable only through it. Nothing is scoped, so each
 * injection gets new instances.
 */
package com.zendemex.features.benefitdrawer.di

import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitreplacediscount.api.domain.usecase.ReplaceDiscountUseCase
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.customerwallet.usecase.GetStandaloneWalletBenefitsUseCase
import com.zendemex.features.benefitdrawer.drawer.domain.IncludesFreeShippingHelper
import com.zendemex.features.benefitdrawer.drawer.ui.BenefitDrawerReducer
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitDrawerDetailsMapper
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitDrawerUiModelMapper
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitRequestInfoRouteMapper
import com.zendemex.features.benefitdrawer.drawer.ui.middleware.BenefitDrawerLoadDetailsMiddleware
import com.zendemex.features.benefitdrawer.drawer.ui.middleware.BenefitDrawerLoadInitialDataMiddleware
import com.zendemex.features.benefitdrawer.drawer.ui.middleware.BenefitDrawerMiddlewareDelegate
import com.zendemex.features.benefitdrawer.drawer.ui.middleware.BenefitDrawerSwapMiddleware
import com.zendemex.features.benefitdrawer.drawer.ui.middleware.BenefitDrawerUnskipMiddleware
import com.zendemex.features.benefitdrawer.navigation.BenefitDrawerInCartRouteNavigator
import com.zendemex.features.benefitdrawer.navigation.BenefitDrawerInDeliveriesRouteNavigator
import com.zendemex.features.benefitdrawer.navigation.BenefitDrawerLoyaltyRouteNavigator
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The benefits drawer itself: its three routes (cart, deliveries, loyalty), its reducer and middlewares. */
@Module
@InstallIn(SingletonComponent::class)
internal object BenefitDrawerModule {

    /**
     * The declared return type must stay RouteNavigator<out Route>; a narrower type would put the
     * navigator into a different set.
     */
    @Provides
    @IntoSet
    fun provideBenefitDrawerInCartRouteNavigator(): RouteNavigator<out Route> = BenefitDrawerInCartRouteNavigator()

    @Provides
    @IntoSet
    fun provideBenefitDrawerInDeliveriesRouteNavigator(): RouteNavigator<out Route> = BenefitDrawerInDeliveriesRouteNavigator()

    /**
     * Unlike the cart and deliveries navigators, the loyalty one gets its own new
     * BenefitRequestInfoRouteMapper.
     */
    @Provides
    @IntoSet
    fun provideBenefitDrawerLoyaltyRouteNavigator(): RouteNavigator<out Route> =
        BenefitDrawerLoyaltyRouteNavigator(BenefitRequestInfoRouteMapper())

    @Provides
    fun provideBenefitDrawerReducer() = BenefitDrawerReducer()

    /**
     * Four middlewares share the delegate. The initial data middleware gets the wallet benefits
     * use case, the subscription repository and a BenefitDrawerUiModelMapper. The details
     * middleware gets the free shipping helper and details mapper. The swap and unskip middlewares
     * each wrap their action with the string provider. One string provider instance is passed to
     * all four of its users in this call.
     */
    @Provides
    fun provideBenefitDrawerMiddlewareDelegate(
        getWalletBenefitsUseCase: GetStandaloneWalletBenefitsUseCase,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        benefitCardMapper: BenefitCardMapper,
        replaceDiscountUseCase: ReplaceDiscountUseCase,
        unskipDeliveryAction: UnskipDeliveryAction,
        stringProvider: StringProvider,
    ) = BenefitDrawerMiddlewareDelegate(
        loadInitialDataMiddleware = BenefitDrawerLoadInitialDataMiddleware(
            getWalletBenefitsUseCase,
            customerSubscriptionRepository,
            BenefitDrawerUiModelMapper(stringProvider, benefitCardMapper),
        ),
        loadDetailsMiddleware = BenefitDrawerLoadDetailsMiddleware(
            IncludesFreeShippingHelper(),
            BenefitDrawerDetailsMapper(stringProvider),
        ),
        swapMiddleware = BenefitDrawerSwapMiddleware(replaceDiscountUseCase, stringProvider),
        unskipMiddleware = BenefitDrawerUnskipMiddleware(unskipDeliveryAction, stringProvider),
    )
}

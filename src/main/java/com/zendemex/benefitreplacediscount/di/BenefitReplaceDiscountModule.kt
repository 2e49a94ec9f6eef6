/*
 * Wires the replace-discount feature into the singleton component. It registers the drawer's route
 * navigator in the set of route navigators and provides the use case on top of the standalone
 * wallet repository. It also provides the feature that opens the drawer by sending its route to
 * the route coordinator. None of these providers is scoped, so each injection gets a new instance.
 */
package com.zendemex.benefitreplacediscount.di

import com.zendemex.benefitreplacediscount.api.domain.usecase.ReplaceDiscountUseCase
import com.zendemex.benefitreplacediscount.api.ui.BenefitReplaceDiscountDrawerFeature
import com.zendemex.benefitreplacediscount.domain.DefaultReplaceDiscountUseCase
import com.zendemex.benefitreplacediscount.navigation.BenefitReplaceDiscountDrawerRouteNavigator
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.route.BenefitReplaceDiscountDrawerRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The drawer that swaps the week's discount for another benefit of the wallet. */
@Module
@InstallIn(SingletonComponent::class)
object BenefitReplaceDiscountModule {

    @Provides
    @IntoSet
    fun provideBenefitReplaceDiscountDrawerRouteNavigator(): RouteNavigator<out Route> =
        BenefitReplaceDiscountDrawerRouteNavigator()

    @Provides
    fun provideReplaceDiscountUseCase(repository: StandaloneWalletRepository): ReplaceDiscountUseCase =
        DefaultReplaceDiscountUseCase(repository)

    @Provides
    fun provideBenefitReplaceDiscountDrawerFeature(routeCoordinator: RouteCoordinator): BenefitReplaceDiscountDrawerFeature =
        object : BenefitReplaceDiscountDrawerFeature {
            // The model, index and callback are packed into the route, so the click callback
            // reaches the drawer through navigation.
            override fun start(
                replaceDiscountUiModel: BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel,
                benefitIndex: Int,
                onApplyDiscountClicked: (promiseId: String, benefitIndex: Int) -> Unit,
            ) = routeCoordinator.navigateTo(
                BenefitReplaceDiscountDrawerRoute(replaceDiscountUiModel, benefitIndex, onApplyDiscountClicked),
            )
        }
}

/*
 * Watches whether the surcharge total-price onboarding should appear and navigates to its dialog
 * route whenever that becomes true, working on the main dispatcher inside the lifecycle scope.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceOnboardingProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.TotalPriceOnboardingDialogRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Named

class DefaultTotalPriceOnboardingActionDelegate @Inject constructor(
    @Named("mainDispatcher") private val mainDispatcher: CoroutineDispatcher,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val routeCoordinator: RouteCoordinator,
    private val surchargeTotalPriceOnBoardingProvider: SurchargeTotalPriceOnboardingProvider
) : TotalPriceOnboardingAction {

    override fun openOnboardingDialog() {
        // Each call starts a separate collector that runs until the source completes or the scope
        // is cancelled.
        scope.launch(mainDispatcher) {
            // The Rx source is bridged to a Flow and repeats are dropped, so emissions true, true,
            // false, true navigate twice.
            surchargeTotalPriceOnBoardingProvider.show()
                .asFlow()
                .distinctUntilChanged()
                .collectLatest { show ->
                    if (show) {
                        routeCoordinator.navigateTo(TotalPriceOnboardingDialogRoute)
                    }
                }
        }
    }
}

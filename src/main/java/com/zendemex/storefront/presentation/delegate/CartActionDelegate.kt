/*
 * Opens the cart by navigating to the editable order summary dialog for the current week and
 * subscription, with navigation launched on the main dispatcher inside the lifecycle scope.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditableOrderSummaryDialogRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

class CartActionDelegate @Inject constructor(
    @Named("mainDispatcher") private val mainDispatcher: CoroutineDispatcher,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val routeCoordinator: RouteCoordinator,
    private val weekIdProvider: WeekIdProvider,
) : CartAction {
    /**
     * Read from the provider on each access, so every openCart call uses the week that is current
     * at that moment.
     */
    private val weekId: WeekId get() = weekIdProvider.weekId()

    override fun openCart(onConfirm: () -> Unit) {
        scope.launch(mainDispatcher) {
            // The add-course and add-addons callbacks are no-ops here; only the dialog's
            // call-to-action button is wired, to the caller's onConfirm.
            routeCoordinator.navigateTo(
                EditableOrderSummaryDialogRoute(
                    launcherStep = EditableOrderSummaryLauncherStep.STOREFRONT_CONFIRM,
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    onAddCourseClicked = {},
                    onAddAddonsClicked = {},
                    clickOnCTAButton = onConfirm,
                ),
            )
        }
    }
}

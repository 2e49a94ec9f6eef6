/*
 * Handles refresh actions by launching a coroutine that asks the price summary benefits component
 * to refresh its data.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RefreshPriceSummaryActionReceiver(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val refresherComponent: PriceSummaryBenefitsComponent
) : ActionReceiver<RefreshPriceSummaryAction> {

    override fun execute(action: RefreshPriceSummaryAction) {
        // execute returns at once and never reads the action's contents. The refresh runs on the
        // given dispatcher inside the injected scope, so it ends when that scope is cancelled.
        scope.launch(dispatcher) {
            refresherComponent.refreshData()
        }
    }
}

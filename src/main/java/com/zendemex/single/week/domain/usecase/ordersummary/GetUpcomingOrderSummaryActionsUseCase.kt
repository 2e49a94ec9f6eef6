/*
 * Pairs a fixed change-meals button with the button emitted by GetOrderSummaryBadgeUseCase for a
 * week and subscription.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.OrderSummaryButton

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUpcomingOrderSummaryActionsUseCase @Inject constructor(
    private val stringProvider: StringProvider,
    private val getOrderSummaryBadgeUseCase: GetOrderSummaryBadgeUseCase,
) {

    /**
     * Emits once per badge emission. The first element is always a newly built primary button and
     * the second is the badge's button, the order in which GetUpcomingOrderSummaryUseCase reads
     * them.
     */
    fun observe(weekId: String, subscriptionId: String): Observable<Pair<OrderSummaryButton, OrderSummaryButton>> =
        getOrderSummaryBadgeUseCase.observe(weekId, subscriptionId)
            .map { badge ->
                getPrimaryButton() to badge
            }

    private fun getPrimaryButton() = OrderSummaryButton(
        icon = R.drawable.ic_meal_bowl_outline_24,
        text = stringProvider.getString("myMenu.menuviewinterface.changeMeals.message"),
    )
}

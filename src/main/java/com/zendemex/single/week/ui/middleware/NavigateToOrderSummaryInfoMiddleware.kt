/*
 * Builds the order-summary-info route from the current subscription, the first emission of the
 * selected recipes for the clicked week, and a mapper. The subscription lookup must run first
 * because its id forms the WeekId that keys the recipe query. The mapper receives the week id,
 * subscription id, preset and total course quantity, and its route is wrapped in a NavigateTo
 * event.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.ui.mapper.OrderSummaryInfoScreenMapper
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class NavigateToOrderSummaryInfoMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val orderSummaryInfoScreenMapper: OrderSummaryInfoScreenMapper
) : SimpleMiddleware<SingleWeekCommand.HandleOrderSummaryInfoClick, SingleWeekEvent.Internal> {

    /**
     * The count given to the mapper is the sum of quantities, not the number of courses: courses
     * with quantities 2 and 1 give 3, and no selected courses give 0.
     */
    override fun execute(command: SingleWeekCommand.HandleOrderSummaryInfoClick): Observable<SingleWeekEvent.Internal> {
        // flatMapObservable switches from the lookup to the recipe stream; if the lookup fails,
        // the recipe stream is never subscribed and the error passes through.
        return getCurrentSubscriptionUseCase
            .get(Unit)
            .flatMapObservable { subscription ->
                val weekId = WeekId(command.weekId, subscription.id)
                // This is an observed stream; only its first value is taken, so a click emits a
                // single NavigateTo.
                getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId))
                    .take(1)
                    .map { selectedRecipes ->
                        orderSummaryInfoScreenMapper.map(
                            weekId.id,
                            weekId.subscriptionId,
                            subscription.preset,
                            selectedRecipes.selectedCourses.sumBy { it.quantity }
                        )
                    }
            }
            .map { orderSummaryInfoScreenRoute ->
                SingleWeekEvent.Internal.NavigateTo(
                    SingleWeekState.NavigateTo.OrderSummaryInfo(
                        orderSummaryInfoScreenRoute
                    )
                )
            }
    }
}

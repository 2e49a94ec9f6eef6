/*
 * Turns an order-summary click into a navigation event to the editable order summary, tagged with
 * the MENU_VIEW_MVI launcher step. The week id comes from the command but the subscription id
 * comes from the current-subscription lookup, so the event waits for that lookup to produce a
 * subscription.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class NavigateToOrderSummaryMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : SimpleMiddleware<SingleWeekCommand.HandleOrderSummaryClick, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleOrderSummaryClick): Observable<SingleWeekEvent.Internal> {
        // The launcher step is a fixed constant, so every click handled here reports the same step
        // whatever the screen state.
        return getCurrentSubscriptionUseCase.get(Unit)
            .toObservable()
            .map { subscription ->
                SingleWeekEvent.Internal.NavigateTo(
                    SingleWeekState.NavigateTo.OrderSummary(
                        weekId = command.weekId,
                        subscriptionId = subscription.id,
                        orderSummaryLauncherStep = EditableOrderSummaryLauncherStep.MENU_VIEW_MVI
                    )
                )
            }
    }
}

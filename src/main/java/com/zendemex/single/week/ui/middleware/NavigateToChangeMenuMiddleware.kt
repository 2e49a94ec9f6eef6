/*
 * Turns a change-menu click into a navigation event to browse-by-categories for the clicked week,
 * passing no category or subcategory. The subscription id comes from the current-subscription
 * lookup rather than the command, so the event is emitted only once that lookup yields a
 * subscription, and a lookup error reaches the returned observable as an error.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class NavigateToChangeMenuMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : SimpleMiddleware<SingleWeekCommand.HandleChangeMenuClick, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleChangeMenuClick): Observable<SingleWeekEvent.Internal> {
        // toObservable adapts the lookup's result to the Observable that execute must return, and
        // the map runs once for each value it emits.
        return getCurrentSubscriptionUseCase.get(Unit)
            .toObservable()
            .map { subscription ->
                SingleWeekEvent.Internal.NavigateTo(
                    SingleWeekState.NavigateTo.BrowseByCategories(
                        weekId = command.weekId,
                        subscriptionId = subscription.id
                    )
                )
            }
    }
}

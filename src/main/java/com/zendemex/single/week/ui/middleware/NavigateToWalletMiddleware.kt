/*
 * Turns a wallet pill click into a navigation event to the wallet for the clicked week. The
 * subscription id is resolved through the current-subscription lookup at click time, so the event
 * follows that lookup's success, and a failure surfaces as an error on the returned observable.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class NavigateToWalletMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : SimpleMiddleware<SingleWeekCommand.HandleWalletPillClick, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleWalletPillClick): Observable<SingleWeekEvent.Internal> {
        // One NavigateTo is emitted per value the lookup produces; the week id is taken straight
        // from the command.
        return getCurrentSubscriptionUseCase.get(Unit)
            .toObservable()
            .map { subscription ->
                SingleWeekEvent.Internal.NavigateTo(
                    SingleWeekState.NavigateTo.Wallet(
                        weekId = command.weekId,
                        subscriptionId = subscription.id
                    )
                )
            }
    }
}

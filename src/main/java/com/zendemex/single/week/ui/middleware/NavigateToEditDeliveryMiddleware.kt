/*
 * Turns an edit-delivery click into one navigation event to the edit-delivery destination, built
 * synchronously from the week and subscription ids the command already carries.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.route.EditDeliveryRoute
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class NavigateToEditDeliveryMiddleware @Inject constructor()
    : SimpleMiddleware<SingleWeekCommand.HandleEditDeliveryClick, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleEditDeliveryClick): Observable<SingleWeekEvent.Internal> {
        // No subscription lookup is done here, unlike the other navigation middlewares; the
        // arguments are positional, so their order must match the EditDelivery constructor.
        return Observable.just(
            SingleWeekEvent.Internal.NavigateTo(
                SingleWeekState.NavigateTo.EditDelivery(
                    command.weekId,
                    command.subscriptionId,
                    EditDeliveryRoute.Destination.EditDelivery
                )
            )
        )
    }
}

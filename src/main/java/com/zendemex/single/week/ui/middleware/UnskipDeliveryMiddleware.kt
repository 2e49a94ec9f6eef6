/*
 * Unskips the week given by the command's week id and, once that finishes, emits the success event
 * the command carries. A failure becomes a service-error event instead of terminating the stream.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class UnskipDeliveryMiddleware @Inject constructor(
    private val unskipDeliveryAction: UnskipDeliveryAction
) : SimpleMiddleware<SingleWeekCommand.UnskipDelivery, SingleWeekEvent.Internal> {

    /**
     * The success event is only emitted after the unskip completes, and onErrorReturn wraps the
     * throwable in ServiceError, so exactly one event comes out on either path.
     */
    override fun execute(command: SingleWeekCommand.UnskipDelivery): Observable<SingleWeekEvent.Internal> =
        unskipDeliveryAction
            .unskip(command.weekId)
            .andThen(Observable.just(command.onSuccessEvent))
            .onErrorReturn(SingleWeekEvent.Internal::ServiceError)
}

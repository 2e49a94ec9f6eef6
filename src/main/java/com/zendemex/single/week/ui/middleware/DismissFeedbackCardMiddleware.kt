/*
 * Handles dismissal of the order feedback card. It first records the dismissal for the command's
 * week in a session flag. It then emits a success message only for positive feedback, and NoOp
 * otherwise.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.single.week.data.OrderFeedbackDismissedSessionFlag
import com.zendemex.single.week.ui.mapper.FeedbackBarUiModelMapper
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DismissFeedbackCardMiddleware @Inject constructor(
    private val orderFeedbackDismissedSessionFlag: OrderFeedbackDismissedSessionFlag,
    private val mapper: FeedbackBarUiModelMapper
) : SimpleMiddleware<SingleWeekCommand.DismissFeedbackCard, SingleWeekEvent.Internal> {

    /**
     * update runs as soon as execute is called, before anything subscribes to the returned
     * Observable. Its result does not affect which event is emitted.
     */
    override fun execute(command: SingleWeekCommand.DismissFeedbackCard): Observable<SingleWeekEvent.Internal> =
        orderFeedbackDismissedSessionFlag.update(command.weekId)
            .let {
                // Negative feedback still sets the dismissed flag but shows no message.
                if (command.isPositiveFeedback) {
                    Observable.just(SingleWeekEvent.Internal.ShowSuccessMessage(mapper.map(command)))
                } else {
                    Observable.just(SingleWeekEvent.Internal.NoOp)
                }
            }
}

/*
 * Answers a resize-or-donate command with one ShowSuccessMessage event.
 * FeedbackBarUiModelMapper.map also accepts this command type and builds the feedback-bar content,
 * and the stream completes after that single emission.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.single.week.ui.mapper.FeedbackBarUiModelMapper
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DeliveryResizedOrDonatedMiddleware @Inject constructor(private val mapper: FeedbackBarUiModelMapper) :
    SimpleMiddleware<SingleWeekCommand.HandleDeliveryResizedOrDonate, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.HandleDeliveryResizedOrDonate): Observable<SingleWeekEvent.Internal> =
        Observable.just(SingleWeekEvent.Internal.ShowSuccessMessage(mapper.map(command)))
}

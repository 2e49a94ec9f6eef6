/*
 * Reports that the extra meals promo card was closed, then emits a no-op event so that the command
 * still yields an event without changing anything else.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.food.extramealpromocard.domain.usecase.NotifyExtraMealsPromoCardClosedUseCase
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ProcessExtraMealPromoCardClosedMiddleware @Inject constructor(
    private val notifyExtraMealsPromoCardClosedUseCase: NotifyExtraMealsPromoCardClosedUseCase,
) : SimpleMiddleware<SingleWeekCommand.HandleExtraMealsPromoCardCloseClick, SingleWeekEvent.Internal.NoOp> {

    /**
     * andThen emits NoOp only after the notify call completes. If that call fails, the error is
     * passed on and no NoOp follows.
     */
    override fun execute(command: SingleWeekCommand.HandleExtraMealsPromoCardCloseClick): Observable<SingleWeekEvent.Internal.NoOp> =
        notifyExtraMealsPromoCardClosedUseCase.execute(true).andThen(Observable.just(SingleWeekEvent.Internal.NoOp))
}

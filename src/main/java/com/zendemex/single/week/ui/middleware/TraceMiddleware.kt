/*
 * Turns trace commands into tracer calls: a start command reports the screen opening with the
 * modularised source, and an end command reports a successful load or a load error depending on
 * its flag. Whatever the tracer returns is ignored and one no-op event is emitted.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.single.week.analytics.SingleWeekTraceFlow
import com.zendemex.single.week.analytics.SingleWeekTracer
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class TraceMiddleware @Inject constructor(
    private val tracer: SingleWeekTracer
) : SimpleMiddleware<SingleWeekCommand.TraceCommand, SingleWeekEvent.Internal> {

    /**
     * The tracer call runs as soon as execute is invoked, not when the returned Observable is
     * subscribed.
     */
    override fun execute(command: SingleWeekCommand.TraceCommand): Observable<SingleWeekEvent.Internal> = when (command) {
        is SingleWeekCommand.TraceCommand.StartTrace -> tracer.onScreenOpen(SingleWeekTraceFlow.Source.MODULARISED)
        is SingleWeekCommand.TraceCommand.EndTrace -> {
            if (command.success) tracer.onSingleWeekLoaded() else tracer.onErrorSingleWeekLoaded()
        }
    }.let { Observable.just(SingleWeekEvent.Internal.NoOp) }
}

/*
 * Routes each history command to the middleware that handles it and passes back the internal
 * events that middleware emits for the reducer.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi

import com.zendemex.cashcreditshistoryview.ui.mvi.middleware.AnalyticsMiddleware
import com.zendemex.cashcreditshistoryview.ui.mvi.middleware.LoadInitialDataMiddleware
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewCommand
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

internal class HistoryViewMiddlewareDelegate(
    private val loadInitialDataMiddleware: LoadInitialDataMiddleware,
    private val analyticsMiddleware: AnalyticsMiddleware,
) : MiddlewareDelegate<HistoryViewCommand, HistoryViewEvent.Internal> {

    /**
     * The when is exhaustive over the sealed command type, so a new command does not compile until
     * it is routed here.
     */
    override fun processCommands(command: HistoryViewCommand): Observable<HistoryViewEvent.Internal> = when (command) {
        // Every Analytics subtype goes to the analytics middleware.
        HistoryViewCommand.LoadInitialData -> loadInitialDataMiddleware.execute(HistoryViewCommand.LoadInitialData)
        is HistoryViewCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}

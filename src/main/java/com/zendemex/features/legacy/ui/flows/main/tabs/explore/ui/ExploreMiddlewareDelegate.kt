/*
 * Routes each explore command to its middleware and hands that middleware's stream of internal
 * events back to the store. LoadInitialData goes to the data loader, and any Analytics subtype
 * goes to the analytics middleware.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui

import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.middleware.ExploreAnalyticsMiddleware
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.middleware.ExploreLoadInitialDataMiddleware
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreCommand
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

class ExploreMiddlewareDelegate(
    private val loadInitialDataMiddleware: ExploreLoadInitialDataMiddleware,
    private val analyticsMiddleware: ExploreAnalyticsMiddleware,
) : MiddlewareDelegate<ExploreCommand, ExploreEvent.Internal> {

    /**
     * The when is exhaustive over the sealed ExploreCommand, so a new command without a branch
     * fails to compile.
     */
    override fun processCommands(command: ExploreCommand): Observable<ExploreEvent.Internal> = when (command) {
        is ExploreCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is ExploreCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}

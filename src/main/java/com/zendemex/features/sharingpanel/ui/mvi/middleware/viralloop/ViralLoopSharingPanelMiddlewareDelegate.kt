/*
 * Routes each viral-loop sharing panel command to the middleware that handles its subtype and
 * returns that middleware's event stream unchanged. Loading initial data, handling a
 * sharing-option click and sending analytics are kept in separate injected middlewares, and this
 * delegate holds no state of its own.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop

import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ViralLoopSharingPanelMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: ViralLoopSharingPanelLoadInitialDataMiddleware,
    private val sharingOptionClickedMiddleware: ViralLoopSharingPanelSharingOptionClickedMiddleware,
    private val analyticsMiddleware: ViralLoopSharingPanelAnalyticsMiddleware
) : MiddlewareDelegate<ViralLoopSharingPanelCommand, ViralLoopSharingPanelEvent.Internal> {

    /**
     * Exhaustive `when` over the command types; Analytics is matched as a group and its subtypes
     * are resolved inside the analytics middleware.
     */
    override fun processCommands(command: ViralLoopSharingPanelCommand): Observable<ViralLoopSharingPanelEvent.Internal> =
        when (command) {
            is ViralLoopSharingPanelCommand.LoadInitialData -> {
                loadInitialDataMiddleware.execute(command)
            }
            is ViralLoopSharingPanelCommand.SharingOptionClicked -> {
                sharingOptionClickedMiddleware.execute(command)
            }
            is ViralLoopSharingPanelCommand.Analytics -> {
                analyticsMiddleware.execute(command)
            }
        }
}

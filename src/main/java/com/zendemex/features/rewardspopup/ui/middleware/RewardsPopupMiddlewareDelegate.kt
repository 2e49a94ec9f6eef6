/*
 * Routes each popup command to the middleware that handles its kind and returns that middleware's
 * event stream unchanged. Loading commands can produce an InitialDataLoaded event, while analytics
 * commands only trigger tracking and emit nothing.
 */
package com.zendemex.features.rewardspopup.ui.middleware

import com.zendemex.features.rewardspopup.ui.model.RewardsPopupCommand
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class RewardsPopupMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: RewardsPopupLoadInitialDataMiddleware,
    private val analyticsMiddleware: RewardPopupAnalyticsMiddleware,
) : MiddlewareDelegate<RewardsPopupCommand, RewardsPopupEvent.Internal> {

    /**
     * Adding a new direct RewardsPopupCommand subtype requires a branch here, because the `when`
     * is returned as the result.
     */
    override fun processCommands(
        command: RewardsPopupCommand,
    ): Observable<RewardsPopupEvent.Internal> = when (command) {
        is RewardsPopupCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is RewardsPopupCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}

/*
 * Routes each popup command to the middleware for its type and returns that middleware's event
 * stream unchanged. Load commands yield the redemption event, while analytics commands yield
 * streams that only complete.
 */
package com.zendemex.features.manualcreditpopup.ui.middleware

import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ManualCreditPopupMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: ManualCreditPopupLoadInitialDataMiddleware,
    private val analyticsMiddleware: ManualCreditPopupAnalyticsMiddleware
) : MiddlewareDelegate<ManualCreditPopupCommand, ManualCreditPopupEvent.Internal> {

    /**
     * The when is exhaustive over ManualCreditPopupCommand, so a new command type must be routed
     * here before the code compiles.
     */
    override fun processCommands(
        command: ManualCreditPopupCommand
    ): Observable<ManualCreditPopupEvent.Internal> = when (command) {
        is ManualCreditPopupCommand.LoadInitialData -> this
            .loadInitialDataMiddleware
            .execute(command)
        is ManualCreditPopupCommand.Analytics -> this
            .analyticsMiddleware
            .execute(command)
    }
}

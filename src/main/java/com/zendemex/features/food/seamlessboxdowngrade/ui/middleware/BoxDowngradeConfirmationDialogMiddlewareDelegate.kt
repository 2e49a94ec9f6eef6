/*
 * Routes each dialog command to the middleware for its type, either load-initial-data or
 * analytics, and returns that middleware's stream.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.middleware

import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

class BoxDowngradeConfirmationDialogMiddlewareDelegate internal constructor(
    private val loadInitialDataMiddleware: LoadBoxDowngradeInitialDataMiddleware,
    private val analyticsMiddleware: BoxDowngradeAnalyticsMiddleware
) : MiddlewareDelegate<BoxDowngradeConfirmationDialogCommand, Any> {

    /**
     * cast widens each middleware's own event type to Any so both branches fit the one
     * Observable<Any>; it cannot fail, since every item is an Any.
     */
    override fun processCommands(command: BoxDowngradeConfirmationDialogCommand): Observable<Any> = when (command) {
        is BoxDowngradeConfirmationDialogCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command).cast(Any::class.java)
        is BoxDowngradeConfirmationDialogCommand.Analytics -> analyticsMiddleware.execute(command).cast(Any::class.java)
    }
}

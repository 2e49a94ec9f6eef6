/*
 * Routes each shop landing command to the middleware that handles it.
 */
package com.zendemex.features.shoplanding.ui.middleware

import com.zendemex.features.shoplanding.model.ShopLandingCommand
import com.zendemex.features.shoplanding.model.ShopLandingEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Sends each shop landing command to its middleware.
 */
class ShopLandingMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: ShopLandingLoadInitialDataMiddleware,
    private val analyticsMiddleware: ShopLandingAnalyticsMiddleware,
) : MiddlewareDelegate<ShopLandingCommand, ShopLandingEvent.Internal> {

    /**
     * The when is exhaustive over the sealed command, so a new command type fails to compile until
     * it is routed here.
     */
    override fun processCommands(command: ShopLandingCommand): Observable<ShopLandingEvent.Internal> = when (command) {
        // LoadInitialData is a data object, so passing the object itself is the same as passing
        // the command.
        ShopLandingCommand.LoadInitialData -> loadInitialDataMiddleware.execute(ShopLandingCommand.LoadInitialData)
        is ShopLandingCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}

/*
 * Routes each command from the reducer to the one middleware that handles it and returns that
 * middleware's stream of internal events unchanged.
 */
package com.zendemex.singledelivery.ui.middleware

import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.LoadInitialData
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.LoadNavBarActions
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.SubscribeToDeepLinks
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Each middleware is injected once and reused for every command of its type.
 */
internal class SingleDeliveryMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: SingleDeliveryLoadInitialDataMiddleware,
    private val loadNavBarActionsMiddleware: SingleDeliveryLoadNavBarActionsMiddleware,
    private val singleDeliveryDeeplinkMiddleware: SingleDeliveryDeeplinkMiddleware
) : MiddlewareDelegate<SingleDeliveryCommand, SingleDeliveryEvent.Internal> {

    override fun processCommands(command: SingleDeliveryCommand): Observable<SingleDeliveryEvent.Internal> {
        // Because this when has no else branch, it compiles only while its three cases cover every
        // command type, so a new command needs its own branch and middleware here.
        return when (command) {
            is LoadInitialData -> loadInitialDataMiddleware.execute(command)
            is SubscribeToDeepLinks -> singleDeliveryDeeplinkMiddleware.execute(command)
            is LoadNavBarActions -> loadNavBarActionsMiddleware.execute(command)
        }
    }
}

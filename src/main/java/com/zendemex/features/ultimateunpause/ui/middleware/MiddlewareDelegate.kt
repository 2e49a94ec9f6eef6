/*
 * Routes each screen command to the middleware that handles it and returns that middleware's event
 * stream unchanged.
 */
package com.zendemex.features.ultimateunpause.ui.middleware

import com.zendemex.features.ultimateunpause.ui.model.Command
import com.zendemex.features.ultimateunpause.ui.model.Event
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class MiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: LoadInitialDataMiddleware,
    private val loadSuccessDataMiddleware: LoadSuccessDataMiddleware
) : com.zendemex.support.tea.MiddlewareDelegate<Command, Event.Internal> {

    override fun processCommands(command: Command): Observable<Event.Internal> {
        // The when expression is exhaustive over the sealed Command type. Adding a new Command
        // subtype will not compile until a branch is added here.
        return when (command) {
            is Command.LoadInitialData -> loadInitialDataMiddleware.execute(command)
            is Command.LoadSuccessData -> loadSuccessDataMiddleware.execute(command)
        }
    }
}

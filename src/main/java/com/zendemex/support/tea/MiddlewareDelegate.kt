package com.zendemex.support.tea

import io.reactivex.rxjava3.core.Observable

/**
 * Routes each command of a screen to the middleware that handles it and returns that
 * middleware's events (of the screen's event type or a subtype of it).
 */
interface MiddlewareDelegate<Command, Event> {
    fun processCommands(command: Command): Observable<out Event & Any>
}

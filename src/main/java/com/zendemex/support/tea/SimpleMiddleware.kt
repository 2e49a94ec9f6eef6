package com.zendemex.support.tea

import io.reactivex.rxjava3.core.Observable

/**
 * Runs one kind of command and answers with the events its work produces; the store feeds those
 * events back into the reducer.
 */
interface SimpleMiddleware<Command, Event> {
    fun execute(command: Command): Observable<Event & Any>
}

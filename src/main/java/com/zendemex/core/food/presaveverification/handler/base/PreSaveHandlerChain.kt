/*
 * Links root and then the handlers, in argument order, into one chain when constructed, and sends
 * each trigger in at the root. The last link gets a null successor, so the chain ends with Done.
 */
package com.zendemex.core.food.presaveverification.handler.base

import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.trigger.Trigger

import io.reactivex.rxjava3.core.Single

class PreSaveHandlerChain(
    private val root: PreSaveHandler,
    vararg handlers: PreSaveHandler,
) {

    init {
        root.setNext(handlers.getOrNull(0))
        handlers.forEachIndexed { index, handler ->
            handler.setNext(handlers.getOrNull(index + 1))
        }
    }

    fun handle(trigger: Trigger): Single<PreSaveResult> = root.handle(trigger)

}

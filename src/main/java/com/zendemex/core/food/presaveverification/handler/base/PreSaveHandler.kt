/*
 * Runs one link of a pre-save check chain. Each handler either skips a trigger or runs its own
 * check, and that check either passes the trigger on or stops the chain with a result. The first
 * Finish becomes the chain's result, and a trigger that reaches the end resolves to
 * PreSaveResult.Done.
 */
package com.zendemex.core.food.presaveverification.handler.base

import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.trigger.Trigger

import io.reactivex.rxjava3.core.Single

abstract class PreSaveHandler {

    private var next: PreSaveHandler? = null

    fun setNext(next: PreSaveHandler?) {
        this.next = next
    }

    /**
     * A handler that declines the trigger still forwards it, so later handlers get their turn.
     */
    fun handle(trigger: Trigger): Single<PreSaveResult> {
        return when (shouldHandle(trigger)) {
            true -> execute(trigger)
            false -> nextHandler(trigger)
        }
    }

    private fun execute(trigger: Trigger): Single<PreSaveResult> {
        return doHandle(trigger).flatMap { either ->
            when (either) {
                is Either.Continue -> nextHandler(trigger)
                is Either.Finish -> Single.just(either.result)
            }
        }
    }

    private fun nextHandler(trigger: Trigger): Single<PreSaveResult> {
        // With no successor set, the chain ends here, so a trigger that every handler skips or
        // continues still resolves to Done.
        return next?.handle(trigger) ?: Single.just(PreSaveResult.Done)
    }
    protected abstract fun shouldHandle(trigger: Trigger): Boolean
    protected abstract fun doHandle(trigger: Trigger): Single<Either>

}

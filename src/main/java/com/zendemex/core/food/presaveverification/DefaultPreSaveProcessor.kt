/*
 * Runs the pre-save checks for a trigger. It builds a PreSaveHandlerChain from the box downgrade,
 * selection unchanged and age verification handlers and returns the chain's PreSaveResult.
 */
package com.zendemex.core.food.presaveverification

import com.zendemex.core.food.presaveverification.handler.AgeVerificationHandler
import com.zendemex.core.food.presaveverification.handler.BoxDowngradeHandler
import com.zendemex.core.food.presaveverification.handler.SelectionUnchangedHandler
import com.zendemex.core.food.presaveverification.handler.base.PreSaveHandlerChain
import com.zendemex.core.food.presaveverification.trigger.Trigger
import io.reactivex.rxjava3.core.Single

internal class DefaultPreSaveProcessor(
    private val boxDowngradeHandler: BoxDowngradeHandler,
    private val selectionUnchangedHandler: SelectionUnchangedHandler,
    private val ageVerificationHandler: AgeVerificationHandler
) : PreSaveProcessor {

    /**
     * A new chain is built on every call, and the argument order sets the order in which the
     * handlers are passed to it.
     */
    override operator fun invoke(trigger: Trigger): Single<PreSaveResult> = PreSaveHandlerChain(
        boxDowngradeHandler,
        selectionUnchangedHandler,
        ageVerificationHandler,
    ).handle(trigger)
}

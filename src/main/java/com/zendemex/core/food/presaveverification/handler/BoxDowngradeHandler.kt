/*
 * Stops the save flow with a box downgrade confirmation when the seamless downgrade state says one
 * should be shown.
 */
package com.zendemex.core.food.presaveverification.handler

import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.handler.base.Either
import com.zendemex.core.food.presaveverification.handler.base.PreSaveHandler
import com.zendemex.core.food.presaveverification.trigger.StartTrigger
import com.zendemex.core.food.presaveverification.trigger.Trigger
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeStateConsumer
import io.reactivex.rxjava3.core.Single

internal class BoxDowngradeHandler(
    private val seamlessBoxDowngradeStateConsumer: SeamlessBoxDowngradeStateConsumer
) : PreSaveHandler() {

    /**
     * Only StartTrigger is handled; any other trigger type returns false.
     */
    override fun shouldHandle(trigger: Trigger): Boolean = trigger is StartTrigger

    /**
     * The consumer's Boolean maps to Finish(ShowBoxDowngradeConfirmation) when true and to
     * Continue when false. Errors from get() pass through unchanged.
     */
    override fun doHandle(trigger: Trigger): Single<Either> = seamlessBoxDowngradeStateConsumer.get()
        .map { showBoxDowngradeConfirmation ->
            if (showBoxDowngradeConfirmation) Either.Finish(PreSaveResult.ShowBoxDowngradeConfirmation) else Either.Continue
        }
}

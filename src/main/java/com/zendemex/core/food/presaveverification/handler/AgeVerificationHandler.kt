/*
 * Decides whether saving must first show age verification. The check is skipped entirely when the
 * auto-save flag is on.
 */
package com.zendemex.core.food.presaveverification.handler

import com.zendemex.core.food.ageconfirmation.api.ShouldShowSaveAgeVerificationUseCase
import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.handler.base.Either
import com.zendemex.core.food.presaveverification.handler.base.PreSaveHandler
import com.zendemex.core.food.presaveverification.trigger.AgeVerifiedTrigger
import com.zendemex.core.food.presaveverification.trigger.Trigger
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import io.reactivex.rxjava3.core.Single

internal class AgeVerificationHandler(
    private val shouldShowSaveAgeVerificationUseCase: ShouldShowSaveAgeVerificationUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : PreSaveHandler() {

    /**
     * Every trigger except AgeVerifiedTrigger is handled here.
     */
    override fun shouldHandle(trigger: Trigger): Boolean = trigger !is AgeVerifiedTrigger

    override fun doHandle(trigger: Trigger): Single<Either> {
        // With auto-save enabled, the use case is never called and the handler always continues.
        return if (autoSaveFeatureFlagState.isEnabled()) {
            Single.just(Either.Continue)
        } else {
            startAgeVerificationCheck(trigger)
        }
    }

    /**
     * Queries the use case with the trigger's week and subscription ids. True finishes with
     * ShowAgeVerification and false continues.
     */
    private fun startAgeVerificationCheck(trigger: Trigger): Single<Either> =
        shouldShowSaveAgeVerificationUseCase.get(
            ShouldShowSaveAgeVerificationUseCase.Params(trigger.weekId, trigger.subscriptionId)
        ).map { showAgeVerification ->
            if (showAgeVerification) Either.Finish(PreSaveResult.ShowAgeVerification) else Either.Continue
        }
}

/*
 * Ends the save flow with DoneNoChanges when the menu selection for the trigger's week has not
 * changed. When auto-save is enabled, it ends the flow this way unconditionally.
 */
package com.zendemex.core.food.presaveverification.handler

import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.extension.getWeek
import com.zendemex.core.food.presaveverification.handler.base.Either
import com.zendemex.core.food.presaveverification.handler.base.PreSaveHandler
import com.zendemex.core.food.presaveverification.trigger.Trigger
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import io.reactivex.rxjava3.core.Single

internal class SelectionUnchangedHandler(
    private val getSelectionChangesUseCase: GetSelectionChangesUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : PreSaveHandler() {

    override fun shouldHandle(trigger: Trigger): Boolean = true

    override fun doHandle(trigger: Trigger): Single<Either> {
        // With auto-save on, the result is always DoneNoChanges and selection changes are never
        // read.
        return if (autoSaveFeatureFlagState.isEnabled()) {
            Single.just(Either.Finish(PreSaveResult.DoneNoChanges))
        } else {
            startSelectionHandlerTest(trigger)
        }
    }

    /**
     * Only the first emission of the changes stream is used. If the stream completes without
     * emitting, firstOrError fails with NoSuchElementException.
     */
    private fun startSelectionHandlerTest(trigger: Trigger): Single<Either> =
        getSelectionChangesUseCase.observe(getWeek(trigger))
            .firstOrError()
            .map { selectionChanges ->
                if (selectionChanges.hasMenuChanged().not()) Either.Finish(PreSaveResult.DoneNoChanges) else Either.Continue
            }
}

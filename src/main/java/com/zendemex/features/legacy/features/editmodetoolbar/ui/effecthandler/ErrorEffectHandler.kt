/*
 * Handles toolbar error intents by logging the throwable with Timber and producing no UI effect.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.effecthandler

import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarEffects
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.support.mvi.EffectHandler
import timber.log.Timber
import javax.inject.Inject

class ErrorEffectHandler @Inject constructor() :
    EffectHandler<
        EditableMenuToolbarIntent.Error,
        EditableMenuToolbarState,
        EditableMenuToolbarEffects
        > {

    override fun invoke(
        intent: EditableMenuToolbarIntent.Error,
        state: EditableMenuToolbarState
    ): EditableMenuToolbarEffects? {
        // The when has no else and Unknown as its only branch, so it covers every Error case;
        // adding another Error subtype will not compile until a branch is added here.
        return when (intent) {
            is EditableMenuToolbarIntent.Error.Unknown -> {
                Timber.e(intent.throwable)

                // Null means the UI gets nothing; the error is only written to the log.
                null
            }
        }
    }
}

/*
 * Reduces toolbar intents into a new state. Only the freebie-slider intent changes anything: its
 * UI model is passed as the first positional argument of copy on the old state. Every other intent
 * returns the old state as it is.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.reducer

import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.support.mvi.Reducer
import timber.log.Timber
import javax.inject.Inject

class EditableMenuToolbarReducer @Inject constructor() : Reducer<EditableMenuToolbarState, EditableMenuToolbarIntent> {

    override fun invoke(
        old: EditableMenuToolbarState,
        intent: EditableMenuToolbarIntent
    ): EditableMenuToolbarState {
        val state = when (intent) {
            is EditableMenuToolbarIntent.ShowHelloShareFreebieSlider -> {
                old.copy(intent.uiModel)
            }

            else -> old
        }
        // Logging happens after the state is chosen, so every intent is recorded by its qualified
        // class name, including the ones that are ignored.
        Timber.i("EDITABLE_MENU_INTENT - ${intent::class.qualifiedName}")
        return state
    }
}

/*
 * Maps the ShowAppReviewDialog intent to the ShowAppReviewDialog effect and gives no effect for
 * any other intent; the combined effects handler delegates that one intent case here.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.effecthandler

import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarEffects
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class AppReviewEffectHandler @Inject constructor() :
    EffectHandler<
        EditableMenuToolbarIntent,
        EditableMenuToolbarState,
        EditableMenuToolbarEffects
        > {

    override fun invoke(
        intent: EditableMenuToolbarIntent,
        state: EditableMenuToolbarState
    ): EditableMenuToolbarEffects? {
        // State is not read, and any other intent returns null, so a call with the wrong intent
        // yields no effect instead of throwing.
        return when (intent) {
            is EditableMenuToolbarIntent.ShowAppReviewDialog ->
                EditableMenuToolbarEffects.ShowAppReviewDialog

            else -> null
        }
    }
}

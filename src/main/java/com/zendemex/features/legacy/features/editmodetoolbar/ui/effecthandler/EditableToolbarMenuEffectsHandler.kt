/*
 * Turns toolbar intents into one-off UI effects; it is the single handler the view model passes to
 * its base class. Scroll, success-message and completion-drawer intents map directly to effects,
 * while Error and ShowAppReviewDialog are handed to the injected ErrorEffectHandler and
 * AppReviewEffectHandler.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.effecthandler

import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarEffects
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class EditableToolbarMenuEffectsHandler @Inject constructor(
    private val errorEffectHandler: ErrorEffectHandler,
    private val appReviewEffectHandler: AppReviewEffectHandler
) : EffectHandler<
    EditableMenuToolbarIntent,
    EditableMenuToolbarState,
    EditableMenuToolbarEffects
    > {

    override fun invoke(
        intent: EditableMenuToolbarIntent,
        state: EditableMenuToolbarState
    ): EditableMenuToolbarEffects? {
        // The smart cast to Error lets the narrower-typed ErrorEffectHandler be called, and it
        // only logs and returns null; intents not matched here, such as Analytics or
        // AddonsScreenResult, also give null, meaning no effect.
        return when (intent) {
            is EditableMenuToolbarIntent.ScrollToTop -> EditableMenuToolbarEffects.ScrollToTop
            is EditableMenuToolbarIntent.Error -> errorEffectHandler(intent, state)
            is EditableMenuToolbarIntent.ShowMealChoiceSuccessMessage -> {
                EditableMenuToolbarEffects.ShowMealChoiceSuccessMessage
            }

            is EditableMenuToolbarIntent.ShowMealCompletionDrawer -> {
                // Copies the intent's weekId into the drawer effect.
                EditableMenuToolbarEffects.ShowMealCompletionDrawer(intent.weekId)
            }

            is EditableMenuToolbarIntent.ShowAppReviewDialog ->
                appReviewEffectHandler(intent, state)

            else -> null
        }
    }
}

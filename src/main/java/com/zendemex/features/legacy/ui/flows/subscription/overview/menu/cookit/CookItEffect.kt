/*
 * The one-shot events the cook-it screen reacts to. The handler turns intents into these events,
 * and the fragment turns each one into a message or a navigation to another screen.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.support.mvi.Effect

sealed class CookItEffect : Effect {
    data class ShowSnackbar(val message: String) : CookItEffect()
    data class ShowToast(val message: String) : CookItEffect()

    data class ShowRecipePreview(val data: CookItRecipePreviewData) : CookItEffect()

    /**
     * The subscription id here comes from the screen state, not from the intent that triggered
     * this event.
     */
    data class ShowCookingSteps(
        val recipeId: String,
        val weekId: String,
        val subscriptionId: String
    ) : CookItEffect()

    data class ShowNutritionalCard(val data: CookItNutritionalCardData) : CookItEffect()
}

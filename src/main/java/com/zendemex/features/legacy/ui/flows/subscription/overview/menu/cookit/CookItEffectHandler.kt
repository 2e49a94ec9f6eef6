/*
 * Turns selected cook-it intents into one-shot effects, or into null for every other intent so
 * that no effect is emitted. Errors become messages. Preview, cooking-step and nutrition intents
 * become effects that the fragment uses for navigation.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.errors.NetworkException
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class CookItEffectHandler @Inject constructor(
    private val stringProvider: StringProvider
) : EffectHandler<CookItIntents, CookItState, CookItEffect> {
    /**
     * The else branch is what lets load, visibility, analytics and other intents pass without
     * producing an effect.
     */
    override fun invoke(intent: CookItIntents, state: CookItState): CookItEffect? = when (intent) {
        is CookItIntents.Error -> intent.toEffect()
        is CookItIntents.ShowRecipePreview -> CookItEffect.ShowRecipePreview(intent.data)
        is CookItIntents.OnCookItClick ->
            CookItEffect.ShowCookingSteps(intent.recipeId, intent.weekId, state.subscriptionId)
        is CookItIntents.ShowNutritionalCard -> CookItEffect.ShowNutritionalCard(intent.data)
        else -> null
    }

    /**
     * A NetworkException gives a localized snackbar. Any other throwable gives a toast with its
     * message, and a null message becomes an empty string.
     */
    private fun CookItIntents.Error.toEffect(): CookItEffect =
        when (throwable) {
            is NetworkException -> {
                CookItEffect.ShowSnackbar(stringProvider.getString("errorMessage.noInternet.snackbar"))
            }
            else -> CookItEffect.ShowToast(throwable.message.orEmpty())
        }
}

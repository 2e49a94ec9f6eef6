/*
 * Turns an optional add-ons pairing into the nudge state for a past week, where only a summary of
 * already chosen add-ons can appear. Unlike the editable-week mapping, there is no headline
 * prompt, so every case without a selection hides the nudge.
 */
package com.zendemex.food.recipepairing.ui.mapper.nudge

import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class PastWeekRecipePairingNudgeUiModelMapper(
    private val stringProvider: StringProvider,
    private val urlPresentationFactory: UrlPresentationFactory,
) : RecipePairingNudgeUiModelMapper {

    override fun apply(input: AddonsPairing?): RecipePairingNudgeUiModel {
        val addons = input?.addons
        return when {
            // Also covers a null input, because the safe call leaves addons null.
            addons == null -> RecipePairingNudgeUiModel.Hide
            addons.isEmpty() -> RecipePairingNudgeUiModel.Hide
            // Shows at most three images, taken from the first selected add-ons in list order; if
            // add-ons exist but none is selected, the final branch hides the nudge.
            addons.any { it.isSelected } -> {
                RecipePairingNudgeUiModel.Selected(
                    selectedStateTitle = stringProvider.getString("recipe.pairing.nudge.customized"),
                    selectedPairingImages = addons
                        .filter { it.isSelected }
                        .take(3)
                        .map { it.addon.recipe.imageLink }
                        .map { urlPresentationFactory.fromValue(it) },
                )
            }
            else -> RecipePairingNudgeUiModel.Hide
        }
    }

    private companion object
}

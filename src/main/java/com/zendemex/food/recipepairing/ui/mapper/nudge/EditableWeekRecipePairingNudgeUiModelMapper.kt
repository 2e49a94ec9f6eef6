/*
 * Turns an optional add-ons pairing into the nudge state for an editable week: hidden, a selected
 * summary with images, or an unselected prompt showing the pairing headline. The branches in apply
 * are checked in order, so any selection takes priority over the headline.
 */
package com.zendemex.food.recipepairing.ui.mapper.nudge

import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class EditableWeekRecipePairingNudgeUiModelMapper(
    private val stringProvider: StringProvider,
    private val urlPresentationFactory: UrlPresentationFactory,
) : RecipePairingNudgeUiModelMapper {

    override fun apply(input: AddonsPairing?): RecipePairingNudgeUiModel {
        val addons = input?.addons
        return when {
            input == null || addons == null -> RecipePairingNudgeUiModel.Hide
            addons.isEmpty() -> RecipePairingNudgeUiModel.Hide
            // This branch is reached only with a non-empty list; once any add-on is selected, the
            // headline is ignored.
            addons.any { it.isSelected } -> {
                // Images come only from selected add-ons, in list order, capped at three: five
                // selected add-ons yield three images.
                RecipePairingNudgeUiModel.Selected(
                    selectedStateTitle = stringProvider.getString("recipe.pairing.nudge.customized"),
                    selectedPairingImages = addons
                        .filter { it.isSelected }
                        .take(3)
                        .map { it.addon.recipe.imageLink }
                        .map { urlPresentationFactory.fromValue(it) },
                )
            }
            else -> {
                val headline = input.headline
                // Reached only when add-ons exist and none is selected; an empty headline hides
                // the nudge rather than showing a blank title.
                if (headline.isEmpty()) {
                    RecipePairingNudgeUiModel.Hide
                } else {
                    RecipePairingNudgeUiModel.Unselected(unselectedTitle = headline)
                }
            }
        }
    }

    private companion object
}

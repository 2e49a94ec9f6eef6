package com.zendemex.food.recipepairing.api.ui.mapper

import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel

/** The pairing nudge of a meal card (hidden without pairings). */
interface RecipePairingNudgeUiModelMapper {
    fun apply(input: AddonsPairing?): RecipePairingNudgeUiModel
}

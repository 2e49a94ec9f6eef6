package com.zendemex.food.recipepairing.api.ui.model

import com.zendemex.support.presentation.model.UrlPresentation

/**
 * UI model for a recipe pairing nudge
 * There are 3 possible states:
 * - [Unselected] - a nudge Unselected state with the given title
 * - [Selected] - a nudge Selected state with the given title and images
 * - [Hide] - the nudge is hidden
 */
sealed interface RecipePairingNudgeUiModel {

    /**
     * Shown before any pairing is chosen; it carries only a title and no images.
     */
    data class Unselected(val unselectedTitle: String) : RecipePairingNudgeUiModel

    data class Selected(
        val selectedStateTitle: String,
        val selectedPairingImages: List<UrlPresentation>
    ) : RecipePairingNudgeUiModel

    /**
     * A singleton with no data, so every hidden state compares equal.
     */
    data object Hide : RecipePairingNudgeUiModel
}

/*
 * Mirrors the three ProductCardIndicatorType variants in UI form. Empty stands for None. The other
 * two replace configuration flags with full feedback, customization and pairing models.
 */
package com.zendemex.core.productcard.api.ui.model

import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel

sealed interface ProductCardIndicatorUiModel {

    data object Empty : ProductCardIndicatorUiModel

    /**
     * Sharing stays a plain flag, while favorite becomes a full model rather than the
     * configuration's Boolean.
     */
    data class SocialAction(
        val showShare: Boolean,
        val favorite: RecipeFavoriteUiModel,
    ) : ProductCardIndicatorUiModel

    data class Nudges(
        val customization: CustomizationNudgeUiModel,
        val pairing: RecipePairingNudgeUiModel,
    ) : ProductCardIndicatorUiModel

}

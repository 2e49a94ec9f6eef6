/*
 * Chooses the pairing nudge for a card. A null pairing hides the nudge. Otherwise the week mode
 * picks which of two injected mappers of the same type receives the pairing.
 */
package com.zendemex.core.productcard.ui.mapper.indicator.nudges

import com.zendemex.core.productcard.domain.model.WeekMode
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel

class PairingNudgeIndicatorUiModelMapper(
    private val editableWeekNudgeUiModelMapper: RecipePairingNudgeUiModelMapper,
    private val viewWeekNudgeUiModelMapper: RecipePairingNudgeUiModelMapper
) {
    operator fun invoke(
        pairing: AddonsPairing?,
        mode: WeekMode
    ): RecipePairingNudgeUiModel = pairing?.let {
        // Both branches pass the same pairing, and only the injected instance differs by mode.
        when (mode) {
            WeekMode.EDIT -> editableWeekNudgeUiModelMapper.apply(it)
            WeekMode.VIEW -> viewWeekNudgeUiModelMapper.apply(it)
        }
    } ?: RecipePairingNudgeUiModel.Hide
}

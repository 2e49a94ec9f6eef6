/*
 * Builds the skipped-week footer for an add-on. It resets the chosen quantity of an optional
 * add-on surcharge to zero and then maps it through the add-on surcharge mapper.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.productfooter.api.editable.ui.mapper.SkippedWeekAddOnFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

class DefaultSkippedWeekAddOnFooterMapper(
    private val addonSurchargeMapper: AddonSurchargeUiModelMapper,
) : SkippedWeekAddOnFooterMapper {

    /**
     * This always returns SkippedWeek wrapping a Surcharge footer info, even when the surcharge
     * info is null.
     */
    override fun map(surchargeInfo: AddonSurchargeInfo?) =
        EditableRecipeFooterUiModel.SkippedWeek(
            EditableRecipeFooterUiModel.FooterInfo.Surcharge(
                surchargeModel = mapToUnselectedSurchargeUiModel(surchargeInfo),
            ),
        )

    // On a skipped week the surcharge is shown as if nothing were selected.
    private fun mapToUnselectedSurchargeUiModel(addonSurchargeInfo: AddonSurchargeInfo?): SurchargeUiModel =
        addonSurchargeInfo
            ?.copy(quantityChosen = 0)
            ?.let { addonSurchargeMapper.apply(it) }
            ?: SurchargeUiModel.EMPTY
}

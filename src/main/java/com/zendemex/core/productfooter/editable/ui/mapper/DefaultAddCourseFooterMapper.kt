/*
 * Builds the footer of a meal that is not yet in the box: an add button whose label, state and
 * style come from the sold-out, interaction and capacity flags, plus the meal's surcharge info.
 * The surcharge goes through CourseFooterInfoUiModelMapper with any course quantity reset to zero.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The add button of a meal: disabled when sold out or while interactions are off, inactive (tap
 * explains) when the box is full, with the meal's extra price beside it.
 */
class DefaultAddCourseFooterMapper(
    private val stringProvider: StringProvider,
    private val footerInfoUiModelMapper: CourseFooterInfoUiModelMapper,
) : AddCourseFooterMapper {

    /**
     * Sold out and interactions off both count as the first flag passed to addActionState, and
     * canIncrease is passed separately. A null surchargeInfo gives FooterInfo.None.
     */
    override fun map(
        productName: String,
        isSoldOut: Boolean,
        canIncrease: Boolean,
        isInteractionEnabled: Boolean,
        surchargeInfo: SurchargeInfo?,
        cta: AddCtaType,
    ): EditableRecipeFooterUiModel = EditableRecipeFooterUiModel.Add(
        cta = EditableRecipeFooterUiModel.Add.Cta(
            addButtonText = stringProvider.getString(if (isSoldOut) "myMenu.soldOut.label" else "menu.add.button"),
            actionState = addActionState(isSoldOut || !isInteractionEnabled, canIncrease),
            type = cta.toCtaType(),
        ),
        containerAccessibility = stringProvider.getString("menu.add.accessibility", productName),
        info = surchargeInfo?.let { footerInfoUiModelMapper.apply(it.unselected()) } ?: EditableRecipeFooterUiModel.FooterInfo.None,
    )

    /**
     * Only a Course surcharge is copied with quantity 0, so the footer info is built for zero
     * units and not for any count it carried in. Other SurchargeInfo kinds pass through unchanged.
     */
    private fun SurchargeInfo.unselected() = (this as? SurchargeInfo.Course)?.copy(quantity = 0) ?: this
}

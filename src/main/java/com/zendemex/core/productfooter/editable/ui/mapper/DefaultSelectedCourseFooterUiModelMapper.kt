/*
 * Builds the stepper footer of a meal in the box. The course surcharge is re-priced for the local
 * quantity through CourseFooterInfoUiModelMapper, and a subtitle is made from a servings text and
 * the resulting paid price. selectedFooter then lays out the stepper.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedCourseFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The stepper of a meal in the box: "2 in your box", "8 servings" and the extra price for that
 * quantity, minus and plus as the selection allows.
 */
class DefaultSelectedCourseFooterUiModelMapper(
    private val stringProvider: StringProvider,
    private val footerInfoUiModelMapper: CourseFooterInfoUiModelMapper,
) : SelectedCourseFooterUiModelMapper {

    override fun map(
        productName: String,
        servings: Int,
        selectionInfo: EditableWeekRecipeSelectionInfo,
        surchargeInfo: SurchargeInfo?,
        isCompact: Boolean,
    ): EditableRecipeFooterUiModel {
        val quantity = selectionInfo.local.quantity
        // Only a Course surcharge takes the local quantity; other kinds pass unchanged, and a null
        // surchargeInfo gives FooterInfo.None.
        val info = surchargeInfo
            ?.let { (it as? SurchargeInfo.Course)?.copy(quantity = quantity) ?: it }
            ?.let { footerInfoUiModelMapper.apply(it) }
            ?: EditableRecipeFooterUiModel.FooterInfo.None
        // A zero or negative servings count gives no servings text.
        val servingsText = if (servings > 0) stringProvider.getQuantityString("multipleUp.serving", servings, servings) else ""
        // A price appears only when the info is a Surcharge that has a paid price.
        val price = (info as? EditableRecipeFooterUiModel.FooterInfo.Surcharge)?.surchargeModel?.paidPrice?.plainString.orEmpty()
        // Empty parts are dropped before joining with " · ". With both texts the subtitle is the
        // servings text, a dot, then the price. With one text it is that text alone, and with
        // neither it is empty.
        return selectedFooter(
            stringProvider = stringProvider,
            productName = productName,
            selectionInfo = selectionInfo,
            subtitle = listOf(servingsText, price).filter { it.isNotEmpty() }.joinToString(" · "),
            isCompact = isCompact,
            info = info,
        )
    }
}

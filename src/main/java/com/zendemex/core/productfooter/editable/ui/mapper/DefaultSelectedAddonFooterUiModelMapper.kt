/*
 * Builds the stepper footer of an add-on already in the box, and holds selectedFooter, the stepper
 * builder that the meal mapper calls as well. The add-on's surcharge is re-priced for the local
 * quantity through AddonSurchargeUiModelMapper, and its paid price becomes the subtitle.
 * selectedFooter then turns the quantity and the selection's flags into the title, the two
 * selectors and the accessibility texts.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The stepper of an add-on in the box: "2 in your box", its price for that quantity, minus and plus
 * as the selection allows.
 */
class DefaultSelectedAddonFooterUiModelMapper(
    private val stringProvider: StringProvider,
    private val addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
) : SelectedAddonFooterUiModelMapper {

    override fun map(
        productName: String,
        selectionInfo: EditableWeekRecipeSelectionInfo,
        surchargeInfo: AddonSurchargeInfo?,
        isCompact: Boolean,
    ): EditableRecipeFooterUiModel {
        // The local quantity drives both the price below and the stepper value in selectedFooter.
        val quantity = selectionInfo.local.quantity
        // quantityChosen is overwritten with the local quantity, so the price matches the
        // stepper's count. A null surchargeInfo leaves surcharge null.
        val surcharge = surchargeInfo?.let { addonSurchargeUiModelMapper.apply(it.copy(quantityChosen = quantity)) }
        // No surcharge, or one without a paid price, gives an empty subtitle.
        return selectedFooter(
            stringProvider = stringProvider,
            productName = productName,
            selectionInfo = selectionInfo,
            subtitle = surcharge?.paidPrice?.plainString.orEmpty(),
            isCompact = isCompact,
            info = surcharge.toFooterInfo(),
        )
    }
}

/** The stepper footer shared by meals and add-ons. */
internal fun selectedFooter(
    stringProvider: StringProvider,
    productName: String,
    selectionInfo: EditableWeekRecipeSelectionInfo,
    subtitle: String,
    isCompact: Boolean,
    info: EditableRecipeFooterUiModel.FooterInfo,
): EditableRecipeFooterUiModel.Selected {
    val quantity = selectionInfo.local.quantity
    // This title is reused as the stepper's accessibility text. It is also reused, followed by a
    // comma and the product name, as the title's accessibility text.
    val title = stringProvider.getString("multipleUp.quantityInYourBox", quantity)
    // When interaction is off, both selectors are disabled whatever canDecrease and canIncrease
    // say. When it is on, each selector follows its own flag.
    val enabled = selectionInfo.isInteractionEnabled
    return EditableRecipeFooterUiModel.Selected(
        stepperValue = quantity,
        quantityTitle = title,
        servingAndPriceSubtitle = subtitle,
        leftSelector = EditableRecipeFooterUiModel.Selector(
            enabled = enabled && selectionInfo.canDecrease,
            accessibility = stringProvider.getString("menu.remove.accessibility", productName),
        ),
        rightSelector = EditableRecipeFooterUiModel.Selector(
            enabled = enabled && selectionInfo.canIncrease,
            accessibility = stringProvider.getString("menu.add.accessibility", productName),
        ),
        stepperAccessibility = title,
        quantityTitleAccessibility = "$title, $productName",
        isAddActionRedesign = isCompact,
        info = info,
    )
}

/*
 * Builds the add (not yet selected) footer of an add-on. The file also holds internal helpers for
 * mappers of this module: the action state rule, the mapping of the CTA type and the turning of a
 * surcharge into the info line.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The add button of an add-on: disabled when sold out, locked or while interactions are off,
 * inactive (tap explains) when no more can be added, with the price of one beside it.
 */
class DefaultAddAddonFooterMapper(
    private val stringProvider: StringProvider,
    private val addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
) : AddAddonFooterMapper {

    override fun map(
        productName: String,
        isSoldOut: Boolean,
        canIncrease: Boolean,
        surchargeInfo: AddonSurchargeInfo?,
        cta: AddCtaType,
        isInteractionEnabled: Boolean,
        isLocked: Boolean,
    ): EditableRecipeFooterUiModel {
        // quantityChosen is set to 0 before mapping, so the price beside the add button ignores
        // how many are already chosen. A null surchargeInfo gives no info line.
        val surcharge = surchargeInfo?.let { addonSurchargeUiModelMapper.apply(it.copy(quantityChosen = 0)) }
        // Sold out changes both the label key and the state. Being locked or having interactions
        // off only disables the button and keeps the add label.
        return EditableRecipeFooterUiModel.Add(
            cta = EditableRecipeFooterUiModel.Add.Cta(
                addButtonText = stringProvider.getString(if (isSoldOut) SOLD_OUT_KEY else ADD_KEY),
                actionState = addActionState(isSoldOut || isLocked || !isInteractionEnabled, canIncrease),
                type = cta.toCtaType(),
            ),
            containerAccessibility = stringProvider.getString(ADD_ACCESSIBILITY_KEY, productName),
            info = surcharge.toFooterInfo(),
        )
    }

    /**
     * These are string keys read through StringProvider; the accessibility key gets the product
     * name as its argument.
     */
    private companion object {
        const val ADD_KEY = "menu.add.button"
        const val SOLD_OUT_KEY = "myMenu.soldOut.label"
        const val ADD_ACCESSIBILITY_KEY = "menu.add.accessibility"
    }
}

/** DISABLED when [isBlocked], INACTIVE when nothing more fits, else ACTIVE. */
internal fun addActionState(isBlocked: Boolean, canIncrease: Boolean) = when {
    // Blocking takes precedence over fullness: a sold-out add-on that also cannot increase is
    // DISABLED, not INACTIVE.
    isBlocked -> EditableRecipeFooterUiModel.ActionState.DISABLED
    !canIncrease -> EditableRecipeFooterUiModel.ActionState.INACTIVE
    else -> EditableRecipeFooterUiModel.ActionState.ACTIVE
}

/**
 * This maps the domain CTA type one to one onto the UI type; ICON is what makes
 * isAddActionRedesignEnabled return true on the Add model.
 */
internal fun AddCtaType.toCtaType() = when (this) {
    AddCtaType.TEXT -> EditableRecipeFooterUiModel.Add.Cta.Type.TEXT
    AddCtaType.FILLED_TEXT -> EditableRecipeFooterUiModel.Add.Cta.Type.FILLED_TEXT
    AddCtaType.ICON -> EditableRecipeFooterUiModel.Add.Cta.Type.ICON
}

/**
 * Null and SurchargeUiModel.EMPTY both become FooterInfo.None, so a price-free add-on shows no
 * info line instead of an empty surcharge.
 */
internal fun SurchargeUiModel?.toFooterInfo(): EditableRecipeFooterUiModel.FooterInfo =
    if (this == null || this == SurchargeUiModel.EMPTY) {
        EditableRecipeFooterUiModel.FooterInfo.None
    } else {
        EditableRecipeFooterUiModel.FooterInfo.Surcharge(this)
    }

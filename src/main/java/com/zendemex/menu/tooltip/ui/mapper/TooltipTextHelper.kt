/*
 * Picks the tooltip text for a meal-selection error by choosing a localisation key per error
 * subtype and fetching it from the StringProvider. The group-type and per-addon limits also pass a
 * value from the error for the string.
 */
package com.zendemex.menu.tooltip.ui.mapper

import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.localisation.api.stringprovider.StringProvider

class TooltipTextHelper(private val stringProvider: StringProvider) {

    /**
     * For AddonGroupTypeLimit the group type, and for AddonLimit the quantity, is passed as the
     * extra getString argument. Any error subtype not listed here does not throw but falls back to
     * the remove-to-add tooltip.
     */
    fun getTextForError(error: SelectionError): String =
        when (error) {
            is SelectionError.AddonBoxLimit -> stringProvider.getString(TOOLTIP_MAX_AMOUNT_CHOSEN)

            is SelectionError.AddonGroupTypeLimit ->
                stringProvider.getString(
                    TOOLTIP_MAX_CATEGORY_CHOSEN,
                    error.groupType
                )

            is SelectionError.AddonLimit ->
                stringProvider.getString(
                    TOOLTIP_MAX_PRODUCT_CHOSEN,
                    error.quantity
                )

            is SelectionError.CourseLimit -> stringProvider.getString(MULTIPLE_UP_SELECTION_LIMIT_REACHED)

            is SelectionError.CourseBoxLimit -> stringProvider.getString(MULTIPLE_UP_ADD_BUTTON_TOOLTIP)

            is SelectionError.SoldOut -> stringProvider.getString(TOOLTIP_SOLD_OUT)

            is SelectionError.Locked -> stringProvider.getString(TOOLTIP_LOCKED)

            is SelectionError.ModularAddonChangesNotAllowed -> stringProvider.getString(
                EDITABLE_ORDER_SUMMARY_MODULAR_ADDONS_SELECTION_WARNING_MESSAGE
            )

            else -> stringProvider.getString(TOOLTIP_REMOVE_TO_ADD)
        }

    /**
     * These are keys handed to StringProvider.getString, not display text; what the user sees
     * comes from the provider.
     */
    private companion object {
        const val TOOLTIP_MAX_AMOUNT_CHOSEN = "myMenu.addon.tooltip.maxAmountChosen"
        const val TOOLTIP_MAX_CATEGORY_CHOSEN = "myMenu.addon.tooltip.maxCategoryChosen"
        const val TOOLTIP_MAX_PRODUCT_CHOSEN = "myMenu.addon.tooltip.maxProductChosen"
        const val MULTIPLE_UP_SELECTION_LIMIT_REACHED = "multipleUp.tooltip.selection-limit-reached"
        const val MULTIPLE_UP_ADD_BUTTON_TOOLTIP = "multipleUp.addButton.tooltip"
        const val TOOLTIP_SOLD_OUT = "myMenu.soldOut.tooltip"
        const val TOOLTIP_LOCKED = "myMenu.locked.tooltip"
        const val EDITABLE_ORDER_SUMMARY_MODULAR_ADDONS_SELECTION_WARNING_MESSAGE =
            "myMenu.editableOrderSummary.modularAddons.selectionWarningMessage"
        const val TOOLTIP_REMOVE_TO_ADD = "myMenu.removeToAdd.tooltip"
    }
}

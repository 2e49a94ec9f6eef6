/*
 * Works out the selection state of one add-on in an editable week. The local quantity comes from
 * the user's selected add-ons, and the remote quantity comes from the add-on's own quantityChosen.
 * Raising the quantity is blocked when interactions are disabled, when the add-on is sold out,
 * when the local quantity already equals the largest quantity option, or when a limit is reached.
 * A limit is reached when the units across all selected add-ons hit the box limit, or when the
 * units of the add-on's type hit that type's limit. A limit of 0 means no limit. The mapper holds
 * no state.
 */
package com.zendemex.core.productfooter.editable.domain.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.getSelectedAddon

class DefaultEditableWeekAddonSelectionInfoMapper : EditableWeekAddonSelectionInfoMapper {

    override fun map(
        addon: Addon,
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        isInteractionsEnabled: Boolean
    ): EditableWeekRecipeSelectionInfo {
        val selectedLocally = selectedAddons.getSelectedAddon(addon.recipe.id)
        // If the add-on is not among the selected add-ons, the local quantity is 0.
        val localSelection = selectedLocally?.toLocalSelection() ?: notSelected()

        val isSelectionCompleted =
            selectedAddons.isSelectionCompleted(extras.selectionLimit, addon, extras.addons)
        // Example: with quantity options 1, 2 and 3 and a local quantity of 3, the quantity
        // matches the maximum, so it cannot be raised. With no options, maxQuantity is null, which
        // never equals an Int, so this check does not block the increase.
        val isIncrementEnabled =
            isSelectionCompleted.not() && isInteractionsEnabled &&
                localSelection.quantity != addon.quantityOptions.maxQuantity() &&
                addon.isSoldOut.not()

        // canDecrease depends only on the smallest option and on interactions being enabled.
        // Selection limits and sold-out state do not affect it.
        return EditableWeekRecipeSelectionInfo(
            local = localSelection,
            remote = addon.toRemoteSelection(),
            canDecrease = localSelection.quantity != addon.quantityOptions.minQuantity() &&
                isInteractionsEnabled,
            canIncrease = isIncrementEnabled,
            isInteractionEnabled = isInteractionsEnabled
        )
    }

    /**
     * Returns null for an empty option list, and minQuantity below does the same.
     */
    private fun List<QuantityOption>.maxQuantity() = map { it.quantity }.maxOrNull()

    private fun List<QuantityOption>.minQuantity() = map { it.quantity }.minOrNull()

    private fun SelectedAddon.toLocalSelection() =
        EditableWeekRecipeSelectionInfo.Selection(quantity, preselectedQuantity)

    private fun Addon.toRemoteSelection() =
        EditableWeekRecipeSelectionInfo.Selection(quantity = quantityChosen)

    private fun notSelected() =
        EditableWeekRecipeSelectionInfo.Selection(quantity = 0)

    /**
     * Reaching either the box-wide limit or the per-type limit is enough to block an increase.
     */
    private fun List<SelectedAddon>.isSelectionCompleted(
        boxSelectionLimit: Int,
        addon: Addon,
        addons: List<Addon>
    ) =
        hasAddonMaxUnitsReached(boxSelectionLimit) ||
            hasReachedMaxUnitPerType(addon, addons, this@isSelectionCompleted)

    private fun List<SelectedAddon>.hasAddonMaxUnitsReached(boxSelectionLimit: Int): Boolean {
        // Sums quantities, not entries. Example: selected quantities 2 and 1 against a box limit
        // of 3 give 3 >= 3, so the limit is reached.
        val purchasedCount = fold(0) { acc, purchasedAddon ->
            acc + purchasedAddon.quantity
        }
        return boxSelectionLimit != 0 && purchasedCount >= boxSelectionLimit
    }

    private fun hasReachedMaxUnitPerType(
        addon: Addon,
        addons: List<Addon>,
        selectedAddons: List<SelectedAddon>
    ): Boolean {
        // The type and per-type limit are read from the matching add-on in the week's extras list.
        // The add-on that was passed in is used only as a fallback.
        val originalGroupTypeAddon = getAddonFromOriginalGroupType(addon, addons)

        // Only selected add-ons whose type equals the group's type count toward the per-type
        // limit.
        val unitsInTheSameSelectionGroup = selectedAddons.filter {
            it.addon.type == originalGroupTypeAddon.type
        }
        val purchasedUnitsInSameGroupTypeCount = unitsInTheSameSelectionGroup.fold(0) { acc, purchasedAddon ->
            acc + purchasedAddon.quantity
        }
        // Example: with selectionLimitPerType 2 and selected add-ons of that type with quantities
        // 1 and 1, the sum is 2 >= 2, so the limit is reached.
        return originalGroupTypeAddon.selectionLimitPerType != 0 &&
            purchasedUnitsInSameGroupTypeCount >= originalGroupTypeAddon.selectionLimitPerType
    }

    private fun getAddonFromOriginalGroupType(selectedAddon: Addon, addons: List<Addon>): Addon {
        return addons.find { it.recipe.id == selectedAddon.recipe.id } ?: selectedAddon
    }
}

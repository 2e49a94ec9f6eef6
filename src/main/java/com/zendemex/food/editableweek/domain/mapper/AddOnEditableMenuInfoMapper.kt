/*
 * Builds the editable menu info for a single add-on by copying the add-on's own fields and merging
 * in state from the current selections and from its extras group. Selection details come from the
 * injected selection info mapper. Sold-out status and preselected quantity come from the selected
 * add-ons, matched by recipe id.
 */
package com.zendemex.food.editableweek.domain.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo

internal class AddOnEditableMenuInfoMapper(
    private val selectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
) {

    /**
     * The first selected add-on with the same recipe id wins: if the menu says available but that
     * selection says sold out, the result is sold out. Without a match, the add-on's own flag
     * applies and preselectedQuantity is 0.
     */
    fun apply(
        addon: Addon,
        selectedAddons: List<SelectedAddon>,
        extras: Extras,
        isInteractionsEnabled: Boolean,
    ): AddOnEditableMenuInfo = with(addon) {
        // maxUnits is the group-wide selection limit from extras, not a per-add-on value, and id
        // and handle come from the recipe id and the SKU.
        AddOnEditableMenuInfo(
            defaultQuantity = defaultQuantity,
            recipe = recipe,
            selection = selectionInfoMapper.map(
                addon = this,
                extras = extras,
                selectedAddons = selectedAddons,
                isInteractionsEnabled = isInteractionsEnabled,
            ),
            quantityOptions = quantityOptions,
            priceCatalog = priceCatalog,
            isSoldOut = selectedAddons.find { it.addon.recipe.id == recipe.id }?.addon?.isSoldOut
                ?: addon.isSoldOut,
            index = index,
            id = recipe.id,
            groupType = type,
            handle = sku,
            maxUnits = extras.selectionLimit,
            maxUnitsType = selectionLimitPerType,
            isPreselectable = isPreselectable,
            preselectedQuantity = selectedAddons.find { it.addon.recipe.id == recipe.id }
                ?.preselectedQuantity ?: 0,
            isSelected = isSelected,
            isLocked = isLocked,
        )
    }
}

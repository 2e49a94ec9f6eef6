/*
 * Maps every add-on in an extras group, keeping its order, to editable menu info.
 */
package com.zendemex.food.editableweek.domain.mapper

import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo

internal class AddonInfoListMapper(
    private val addonEditableMenuInfoMapper: AddOnEditableMenuInfoMapper,
) {

    /**
     * Each add-on receives the same selections, extras and interaction flag, and an empty add-on
     * list gives an empty result.
     */
    fun map(
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        isInteractionsEnabled: Boolean,
    ): List<AddOnEditableMenuInfo> =
        extras.addons.map { addon ->
            addonEditableMenuInfoMapper.apply(
                addon = addon,
                selectedAddons = selectedAddons,
                extras = extras,
                isInteractionsEnabled = isInteractionsEnabled,
            )
        }
}

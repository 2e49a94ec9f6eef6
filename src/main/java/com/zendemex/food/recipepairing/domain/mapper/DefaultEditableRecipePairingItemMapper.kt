/*
 * Wraps each modular addon in a ModularAddonItem flagged as selected when any selected addon
 * carries the same addon index.
 */
package com.zendemex.food.recipepairing.domain.mapper

import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.selection.model.SelectedModularAddon
import com.zendemex.food.recipepairing.api.domain.mapper.EditableRecipePairingItemMapper
import com.zendemex.food.recipepairing.api.domain.model.RecipePairingData

internal class DefaultEditableRecipePairingItemMapper : EditableRecipePairingItemMapper {
    override fun apply(
        modularAddons: List<ModularAddon>?,
        selectedAddons: List<SelectedModularAddon>?
    ): List<RecipePairingData.ModularAddonItem>? {
        // Null and empty addon lists both yield null, not an empty list, and a null selection
        // marks every item unselected. Example: selected index [2] over addons [1, 2] gives false,
        // true.
        return modularAddons?.takeIf { it.isNotEmpty() }?.map { modularAddon ->
            RecipePairingData.ModularAddonItem(
                modularAddon = modularAddon,
                isSelectedInEditMode = selectedAddons
                    ?.firstOrNull { it.addon.index == modularAddon.addon.index } != null
            )
        }
    }
}

/*
 * Maps each add-on to save into its request form one to one, keeping the list order and every
 * field unchanged, including preselected quantity and pairing.
 */
package com.zendemex.data.menu

import com.zendemex.data.menu.datasource.model.SelectionRaw
import com.zendemex.domain.menu.model.SaveCartSelectionData
import javax.inject.Inject

class AddOnsSelectionRawMapper @Inject constructor() {
    fun apply(addons: List<SaveCartSelectionData.AddonToSave>): List<SelectionRaw.AddOnSelectionRaw> =
        addons.map {
            SelectionRaw.AddOnSelectionRaw(
                recipeId = it.recipeId,
                index = it.index,
                quantity = it.quantity,
                preselectedQuantity = it.preselectedQuantity,
                pairedWith = it.pairedWith
            )
        }
}

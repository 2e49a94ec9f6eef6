/*
 * Turns recipe pairing data into pairing info. Items are ordered by addon index, and each one is
 * either dropped or copied with its edit-mode selection flag. The kept items form an AddonsPairing
 * under the data's headline, and the result is null when none are kept.
 */
package com.zendemex.food.recipepairing.domain.mapper

import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.food.recipepairing.api.domain.mapper.RecipePairingDataMapper
import com.zendemex.food.recipepairing.api.domain.model.RecipePairingData
import com.zendemex.food.recipepairing.api.domain.model.RecipePairingInfo

internal class DefaultRecipePairingDataMapper: RecipePairingDataMapper {

    override fun apply(data: RecipePairingData): RecipePairingInfo? {
        val processedModularAddons = data.modularAddonItems
            ?.sortedBy { it.modularAddon.addon.index }
            ?.mapNotNullTo(mutableListOf()) {
            modularAddons(
                data = data,
                modularAddon = it.modularAddon,
                isAddOnSelectedInEditMode = it.isSelectedInEditMode
            )
        }

        // Null items and the case where every item is dropped both give null. The requireNotNull
        // below cannot fail, because isValid has already checked for null.
        val isValid = processedModularAddons != null && processedModularAddons.isNotEmpty()
        return if (isValid) {
            RecipePairingInfo(
                addonsPairing = AddonsPairing(
                    data.addOnsHeadline,
                    requireNotNull(processedModularAddons)
                ),
                isDeliveryRunning = data.isDeliveryRunning,
                people = data.people,
                country = data.country
            )
        } else {
            null
        }
    }

    private fun modularAddons(
        data: RecipePairingData,
        modularAddon: ModularAddon,
        isAddOnSelectedInEditMode: Boolean
    ): ModularAddon? {
        // A sold-out addon is kept only if it is already selected. A sold-out course drops every
        // addon unless the course is selected. A kept copy takes its selection from edit mode, not
        // from the addon.
        val isAddOnSoldOutAndNotSelected = !modularAddon.isSelected && modularAddon.addon.isSoldOut
        val isCourseSoldOutAndNotSelected = data.isCourseSoldOut && !data.isCourseSelected
        if (isAddOnSoldOutAndNotSelected || isCourseSoldOutAndNotSelected) {
            return null
        }
        return modularAddon.copy(isSelected = isAddOnSelectedInEditMode)
    }
}

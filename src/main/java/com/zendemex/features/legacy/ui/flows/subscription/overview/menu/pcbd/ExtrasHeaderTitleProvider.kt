/*
 * Picks the section header text to show between two items next to each other, item1 then item2.
 * The choice depends on each item's addon group type and whether it is in the box, and gives the
 * extras title, a title for a group type, or an empty string.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class ExtrasHeaderTitleProvider @Inject constructor(private val stringProvider: StringProvider) {

    fun getTitle(item1: RecipeItem, item2: RecipeItem): String {
        val firstItemGroup = getGroupType(item1)
        val secondItemGroup = getGroupType(item2)

        val firstItemIsForTheBoxAndHasNoGroups = firstItemGroup == null && item1.isInTheBox
        val secondItemIsForTheBoxAndHasGroups = secondItemGroup != null && item2.isInTheBox
        val secondItemIsNotForTheBoxAndHasGroups = secondItemGroup != null && !item2.isInTheBox

        // Example: item1 is in the box with no group and item2 is in the box with group G, so the
        // extras title is used. If item2 is not in the box and has group G while item1's group
        // differs from G, the title for G is used.
        val combinationTransitionToExtras = firstItemIsForTheBoxAndHasNoGroups && secondItemIsForTheBoxAndHasGroups
        val combinationTransitionToGroup = secondItemIsNotForTheBoxAndHasGroups && firstItemGroup != secondItemGroup

        return when {
            combinationTransitionToExtras -> {
                stringProvider.getString("menuAddOns.title.extras")
            }
            combinationTransitionToGroup -> {
                stringProvider.getString("menuAddOns.title.groupType.$secondItemGroup")
            }
            else -> ""
        }
    }

    /**
     * Only addons whose metadata is present can have a group type, and every other kind of item
     * counts as having no group.
     */
    private fun getGroupType(recipeItem: RecipeItem): String? = when (recipeItem) {
        is RecipeItem.Addon -> recipeItem.addonMetadata?.groupType
        else -> null
    }

    companion object
}

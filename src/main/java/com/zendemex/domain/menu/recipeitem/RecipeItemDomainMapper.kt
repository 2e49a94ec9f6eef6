/*
 * Maps domain courses and add-ons into the two RecipeItem variants, taking the list position from
 * the caller and copying selection, quantity and sold-out state, with the recipe details built by
 * toRecipeInfo.
 */
package com.zendemex.domain.menu.recipeitem

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.recipeitem.model.AddonMetadata
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.domain.menu.recipeitem.model.toRecipeInfo
import javax.inject.Inject

class RecipeItemDomainMapper @Inject constructor() {

    /**
     * position is the caller's list index, while courseIndex keeps the course's own index, so the
     * two can differ.
     */
    fun toCourse(position: Int, course: Course): RecipeItem = RecipeItem.Course(
        id = course.recipe.id,
        position = position,
        isInTheBox = course.isSelected,
        quantity = course.selection.quantity,
        recipeInfo = course.recipe.toRecipeInfo(
            isSoldOut = course.isSoldOut,
            isSelected = course.isSelected
        ),
        courseIndex = course.index,
        courseModularity = course.variations,
        addonsPairing = course.addonsPairing,
        isSoldOut = course.isSoldOut,
    )

    /**
     * The group type is carried only inside AddonMetadata; quantity comes from the chosen
     * quantity.
     */
    fun toAddon(position: Int, addon: Addon, groupType: String): RecipeItem = RecipeItem.Addon(
        id = addon.recipe.id,
        position = position,
        isInTheBox = addon.isSelected,
        quantity = addon.quantityChosen,
        recipeInfo = addon.recipe.toRecipeInfo(
            isSoldOut = addon.isSoldOut,
            isSelected = addon.isSelected
        ),
        addonMetadata = AddonMetadata(groupType),
        isLocked = addon.isLocked
    )
}

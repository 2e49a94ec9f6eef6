/*
 * Takes the first emission of the week's selection stream and flattens it into one list. Courses
 * come first, then add-ons, each with its quantity and item type.
 */
package com.zendemex.food.analytics.components

import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.model.selection.Recipe
import com.zendemex.food.menu.api.WeekId

/**
 * The week's chosen courses and add-ons as analytics reports them; read at once (blocking).
 */
class DefaultGetSelectedRecipesProvider(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : GetSelectedRecipesProvider {
    override fun get(weekId: WeekId): List<Recipe> {
        // blockingFirst holds the calling thread until the first value arrives and throws if the
        // stream errors or ends empty.
        val selected = getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId)).blockingFirst()
        return selected.selectedCourses.map { Recipe(it.course.recipe.id, it.quantity, FoodItemType.COURSE) } +
            selected.selectedAddons.map { Recipe(it.addon.recipe.id, it.quantity, FoodItemType.ADDON) }
    }
}

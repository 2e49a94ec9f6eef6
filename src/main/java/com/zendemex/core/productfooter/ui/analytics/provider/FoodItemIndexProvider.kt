/*
 * Finds where a recipe sits in a week's menu. It takes the first menu emitted for that week,
 * searches the courses and then the add-ons, and returns the matched item's index, or -1 when
 * neither list holds the recipe.
 */
package com.zendemex.core.productfooter.ui.analytics.provider

import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.domain.menu.model.Menu
import io.reactivex.rxjava3.core.Single

class FoodItemIndexProvider(private val menuProvider: MenuProvider) {
    fun get(weekId: String, recipeId: String): Single<Int> {
        return menuProvider.observeMenu(weekId)
            .firstOrError()
            .map { menu: Menu ->
                getCourseIndex(menu, recipeId) ?: getAddonIndex(menu, recipeId) ?: -1
            }
    }

    private fun getCourseIndex(menu: Menu, recipeId: String): Int? {
        return menu.meals.courses.firstOrNull { it.recipe.id == recipeId }?.index
    }

    private fun getAddonIndex(menu: Menu, recipeId: String): Int? {
        return menu.extras.addons.firstOrNull { it.recipe.id == recipeId }?.index
    }
}

/*
 * Turns a menu into a HomeMenu for its week that holds only the selected recipes. Selected courses
 * come before selected add-ons, and each is converted by the injected recipe mapper.
 */
package com.zendemex.features.legacy.features.home.domain.mappers

import com.zendemex.core.reactivationfuturemenu.domain.mapper.HomeRecipeDomainMapper
import com.zendemex.core.reactivationfuturemenu.domain.model.HomeMenu
import com.zendemex.core.reactivationfuturemenu.domain.model.HomeRecipe
import com.zendemex.domain.menu.model.Menu
import javax.inject.Inject

class HomeMenuDomainMapper @Inject constructor(private val recipeMapper: HomeRecipeDomainMapper) {

    /**
     * Either list may be empty; with nothing selected, the result still carries the week but has
     * no recipes.
     */
    fun apply(item: Menu) =
        HomeMenu(
            weekId = item.week,
            recipes = getSelectedCourses(item) + getSelectedAddons(item)
        )

    private fun getSelectedCourses(menu: Menu): List<HomeRecipe> =
        menu.meals.courses
            .filter { it.isSelected }
            .map(recipeMapper::apply)

    private fun getSelectedAddons(menu: Menu): List<HomeRecipe> =
        menu.extras.addons
            .filter { it.isSelected }
            .map(recipeMapper::apply)
}

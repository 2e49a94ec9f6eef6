package com.zendemex.core.homedeliveries.domain.mapper

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.RecipeFeedback
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.homedeliveries.api.domain.model.HomeRecipe
import com.zendemex.homedeliveries.api.domain.model.RecipeInfo
import javax.inject.Inject

class RecipeInfoMapper @Inject constructor() {
    /**
     * Mapper to get data for selected recipes in specified weekly menu
     * @param menu Menu type instance of menu to get selected recipes from
     *
     * @return RecipeInfo with the recipes selected in the given menu
     */
    fun map(menu: Menu): RecipeInfo {
        return RecipeInfo(
            recipes = getSelectedRecipes(menu),
            mealsPreselected = menu.meals.mealsPreselected
        )
    }

    private fun getSelectedRecipes(menu: Menu): List<HomeRecipe> {
        // Order is courses, then addons (modularity add-ons among them), and unselected items are
        // dropped. A menu with nothing selected gives an empty list.
        val foodItems: List<FoodItem> =
            menu.meals.courses.filter { it.isSelected } +
            menu.extras.addons.filter { it.isSelected }

        return foodItems.map {
            // With no else branch, this compiles only while Addon and Course cover every FoodItem
            // subtype.
            val recipeMenu = when(it) {
                is Addon -> it.recipe
                is Course -> it.recipe
            }
            recipeMenu.map()
        }
    }

    /**
     * RecipeFeedback.EMPTY becomes null, so callers see missing feedback as absent.
     */
    private fun RecipeMenu.map(): HomeRecipe = HomeRecipe(
        id = id,
        name = title,
        image = imageLink,
        label = label,
        feedback = if (feedback != RecipeFeedback.EMPTY) feedback else null
    )
}

package com.zendemex.food.analytics.components

import com.zendemex.food.analytics.model.selection.Recipe
import com.zendemex.food.menu.api.WeekId

/**
 * The recipes chosen in a week, as analytics reports them.
 */
interface GetSelectedRecipesProvider {
    operator fun get(weekId: WeekId): List<Recipe>
}

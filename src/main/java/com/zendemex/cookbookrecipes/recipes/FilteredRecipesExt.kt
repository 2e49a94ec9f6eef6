/*
 * Keeps only recipes not marked broken, and also drops add-on recipes when shouldExcludeAddOn is
 * true; list order is kept.
 */
package com.zendemex.cookbookrecipes.recipes

import com.zendemex.food.recipe.api.domain.model.Recipe

fun List<Recipe>.filterNonBrokenRecipes(shouldExcludeAddOn: Boolean): List<Recipe> {
    return filter { if (it.isAddon && shouldExcludeAddOn) false else true }
        .filter { it.isBroken.not() }
}

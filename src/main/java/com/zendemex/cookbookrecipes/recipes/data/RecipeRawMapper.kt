/*
 * Converts a recipe as decoded from the API into the domain Recipe by copying each field and
 * rebuilding every nested raw list (ingredients, allergens, yields, steps with their timers,
 * nutrition) as its domain counterpart, in the same order.
 */
package com.zendemex.cookbookrecipes.recipes.data

import com.zendemex.cookbookrecipes.recipes.data.model.RecipeRaw
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.model.RecipeAllergen
import com.zendemex.food.recipe.api.domain.model.RecipeIngredient
import com.zendemex.food.recipe.api.domain.model.RecipeLabel
import com.zendemex.food.recipe.api.domain.model.RecipeNutrition
import com.zendemex.food.recipe.api.domain.model.RecipeStep
import com.zendemex.food.recipe.api.domain.model.RecipeYield
import com.zendemex.food.recipe.api.domain.model.YieldIngredient
import javax.inject.Inject

class RecipeRawMapper @Inject constructor() {

    /**
     * A missing label stays null and an empty raw list gives an empty domain list; raw prepTime
     * becomes prepTimeMinutes, and every other value is copied unchanged.
     */
    fun map(raw: RecipeRaw): Recipe = Recipe(
        id = raw.id,
        name = raw.name,
        headline = raw.headline,
        description = raw.description,
        imageLink = raw.imageLink,
        websiteUrl = raw.websiteUrl,
        label = raw.label?.let { RecipeLabel(it.id, it.text, it.backgroundColor, it.foregroundColor) },
        isAddon = raw.isAddon,
        prepTimeMinutes = raw.prepTime,
        difficulty = raw.difficulty,
        averageRating = raw.averageRating,
        ratingsCount = raw.ratingsCount,
        calories = raw.calories,
        cuisines = raw.cuisines,
        tags = raw.tags,
        ingredients = raw.ingredients.map {
            // The ingredient's fields are passed by position, so their order must match
            // RecipeIngredient's constructor; swapping two same-typed parameters there would swap
            // the values silently.
            RecipeIngredient(it.id, it.name, it.imageLink, it.shipped, it.allergens, it.countriesOfOrigin)
        },
        allergens = raw.allergens.map { RecipeAllergen(it.id, it.name, it.triggersTracesOf) },
        yields = raw.yields.map { yield -> RecipeYield(yield.yields, yield.ingredients.map { YieldIngredient(it.id, it.amount, it.unit) }) },
        steps = raw.steps.map { step ->
            RecipeStep(step.index, step.instructions, step.imageLink, step.timers.map { RecipeStep.Timer(it.name, it.duration) })
        },
        nutrition = raw.nutrition.map { RecipeNutrition(it.type, it.name, it.amount, it.unit) },
        createdAt = raw.createdAt,
    )
}

/*
 * Converts one raw menu recipe into a RecipeMenu, copying its fields and filling absent optional
 * values with defaults. Times become empty strings, tags become an empty list, and nutrition and
 * feedback become their EMPTY constants. Ingredients, allergens and yields are mapped one-to-one
 * in input order into Recipe.Ingredients.
 */
package com.zendemex.data.menu.mapper

import com.zendemex.data.menu.datasource.model.FeedbackRaw
import com.zendemex.data.menu.datasource.model.MenuNutritionRaw
import com.zendemex.data.menu.datasource.model.MenuRecipeRaw
import com.zendemex.data.menu.datasource.model.TagRaw
import com.zendemex.domain.menu.model.MenuNutrition
import com.zendemex.domain.menu.model.RecipeFeedback
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.model.RecipeAllergen
import com.zendemex.food.recipe.api.domain.model.RecipeIngredient
import com.zendemex.food.recipe.api.domain.model.RecipeYield
import com.zendemex.food.recipe.api.domain.model.YieldIngredient
import com.zendemex.usecase.Mapper

/**
 * Maps domain [com.zendemex.domain.menu.model.RecipeMenu]
 * from [com.zendemex.data.menu.datasource.model.MenuRecipeRaw]
 */
internal class RecipeMenuDomainMapper : Mapper<MenuRecipeRaw, RecipeMenu> {
    /**
     * run lets the raw fields be read unqualified. label is the only optional value left null when
     * absent; the other optional values get defaults.
     */
    override fun apply(input: MenuRecipeRaw) = input.run {
        RecipeMenu(
            id = id,
            title = name,
            subtitle = headline,
            totalTime = totalTime ?: "",
            preparationTime = prepTime ?: "",
            imageLink = image,
            website = websiteURL,
            label = label?.toMenuDomain(),
            tags = getTags(tags),
            feedback = getFeedback(feedback),
            nutrition = getNutrition(nutrition),
            description = description,
            ingredients = Recipe.Ingredients(
                ingredients = ingredients.map {
                    // The positional arguments rely on RecipeIngredient's parameter order, so
                    // reordering that constructor could silently swap same-typed fields.
                    RecipeIngredient(it.id, it.name, it.imageLink, it.shipped, it.allergens, it.countriesOfOrigin)
                },
                allergens = allergens.map { RecipeAllergen(it.id, it.name, it.triggersTracesOf) },
                yields = yields.map { yield -> RecipeYield(yield.yields, yield.ingredients.map { YieldIngredient(it.id, it.amount, it.unit) }) }
            )
        )
    }

    /**
     * A null nutrition gives MenuNutrition.EMPTY rather than null, so consumers need no null
     * check.
     */
    private fun getNutrition(nutrition: MenuNutritionRaw?): MenuNutrition {
        return nutrition?.run {
            MenuNutrition(
                calories = calories,
                energy = energy,
                carbohydrate = carbohydrate,
                protein = protein
            )
        } ?: MenuNutrition.EMPTY
    }

    /**
     * A null colorHandle becomes "" and null preferences become an empty list. name, type and
     * displayLabel are copied as they are.
     */
    private fun getTags(tags: List<TagRaw>?): List<RecipeMenu.Tag> {
        return tags?.map { raw ->
            RecipeMenu.Tag(
                name = raw.name,
                type = raw.type,
                colorHandle = raw.colorHandle ?: "",
                preferences = raw.preferences ?: emptyList(),
                displayLabel = raw.displayLabel
            )
        } ?: emptyList()
    }

    private fun getFeedback(feedback: FeedbackRaw?): RecipeFeedback {
        return feedback?.toDomain() ?: RecipeFeedback.EMPTY
    }
}

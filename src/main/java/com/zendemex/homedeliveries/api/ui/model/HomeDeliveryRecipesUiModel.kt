/*
 * Models a home delivery recipes section as one of two shapes. FullWidthRecipes carries the recipe
 * list plus an Int empty-recipe icon and a clickability flag. FixedWidthRecipes carries only the
 * list. Callers can read recipes through the base type without checking which shape they have.
 */
package com.zendemex.homedeliveries.api.ui.model

sealed class HomeDeliveryRecipesUiModel {

    abstract val recipes: List<HomeDeliveryRecipeUiModel>

    /**
     * Values are set once, through the public secondary constructor, and the setters are private,
     * so an instance does not change after construction. equals, hashCode and toString are written
     * by hand and cover all three fields.
     */
    class FullWidthRecipes protected constructor() : HomeDeliveryRecipesUiModel() {

        override var recipes: List<HomeDeliveryRecipeUiModel> = emptyList()
            private set

        var emptyRecipeIcon: Int = 0
            private set

        var isEmptyRecipeClickable: Boolean = false
            private set

        constructor(
            recipes: List<HomeDeliveryRecipeUiModel>,
            emptyRecipeIcon: Int,
            isEmptyRecipeClickable: Boolean
        ) : this() {
            this.recipes = recipes
            this.emptyRecipeIcon = emptyRecipeIcon
            this.isEmptyRecipeClickable = isEmptyRecipeClickable
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FullWidthRecipes) return false
            if (recipes != other.recipes) return false
            if (emptyRecipeIcon != other.emptyRecipeIcon) return false
            return isEmptyRecipeClickable == other.isEmptyRecipeClickable
        }

        // Example: an empty list hashes to 1, icon 0 hashes to 0, and false hashes to 1237, which
        // gives (1*31+0)*31+1237 = 2198.
        override fun hashCode(): Int =
            (recipes.hashCode() * 31 + emptyRecipeIcon.hashCode()) * 31 + isEmptyRecipeClickable.hashCode()

        override fun toString(): String =
            "FullWidthRecipes(recipes=$recipes, emptyRecipeIcon=$emptyRecipeIcon, " +
                "isEmptyRecipeClickable=$isEmptyRecipeClickable)"
    }

    /**
     * As a data class, its equality and hashing depend only on the recipe list.
     */
    data class FixedWidthRecipes(

        override val recipes: List<HomeDeliveryRecipeUiModel>

    ) : HomeDeliveryRecipesUiModel()
}

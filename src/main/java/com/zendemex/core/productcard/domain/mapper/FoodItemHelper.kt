/*
 * Extension properties that read a food item's recipe, quantity, sold-out flag and id. Each one
 * branches on the item's two kinds, Course and Addon, so the mappers need not branch themselves.
 */
package com.zendemex.core.productcard.domain.mapper

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.RecipeMenu

internal val FoodItem.recipe: RecipeMenu
    get() = when (this) {
        is Course -> this.recipe
        is Addon -> this.recipe
    }

/**
 * A Course keeps its count on its selection, while an Addon holds it directly.
 */
internal val FoodItem.quantity: Int
    get() = when (this) {
        is Course -> this.selection.quantity
        is Addon -> this.quantityChosen
    }

internal val FoodItem.isSoldOut: Boolean
    get() = when (this) {
        is Course -> this.isSoldOut
        is Addon -> this.isSoldOut
    }

internal val FoodItem.id: String
    get() = when (this) {
        is Course -> this.recipe.id
        is Addon -> this.recipe.id
    }

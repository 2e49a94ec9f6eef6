/*
 * Defines the contract for changing and reloading meal selections, on top of the fetching and
 * restoring abilities of its two parent interfaces. Each change is described by one UpdateParams
 * variant, and each operation returns a Completable for callers to chain.
 */
package com.zendemex.food.mealselection.domain

import io.reactivex.rxjava3.core.Completable

interface MealsSelectionRepository : SelectedRecipesFetcher, RestoreSelectionRepository {

    /**
     * Being vararg, one call can carry several changes; a caller holding a list spreads it with *,
     * as the discard handler does.
     */
    fun update(vararg params: UpdateParams): Completable

    fun reload(weekId: String, subscriptionId: String): Completable

    fun reload(): Completable

    /**
     * The base keeps recipeId private, so each variant declares its own public recipeId while
     * overriding weekId and subscriptionId.
     */
    sealed class UpdateParams(open val weekId: String, open val subscriptionId: String, private val recipeId: String) {
        data class Course(
            override val weekId: String,
            override val subscriptionId: String,
            val recipeId: String,
            val quantity: Int
        ) : UpdateParams(weekId, subscriptionId, recipeId = recipeId)

        data class Addon(
            override val weekId: String,
            override val subscriptionId: String,
            val recipeId: String,
            val quantity: Int,
            val preSelectedQuantity: Int,
            val isPreselectable: Boolean
        ) : UpdateParams(weekId, subscriptionId, recipeId = recipeId)

        data class DiscardRecipeSelection(
            override val weekId: String,
            override val subscriptionId: String,
            val recipeId: String
        ) : UpdateParams(weekId, subscriptionId, recipeId = recipeId)

        data class ModularAddon(
            override val weekId: String,
            override val subscriptionId: String,
            val recipeId: String,
            val selectionAction: SelectionAction
        ) : UpdateParams(weekId, subscriptionId, recipeId = recipeId) {
            /**
             * Both cases pass their index up as modularAddonIndex, so code can read the index
             * without first checking which case it holds.
             */
            sealed class SelectionAction(val modularAddonIndex: Int) {
                data class Selected(val index: Int) : SelectionAction(index)
                data class UnSelected(val index: Int) : SelectionAction(index)
            }
        }
    }
}

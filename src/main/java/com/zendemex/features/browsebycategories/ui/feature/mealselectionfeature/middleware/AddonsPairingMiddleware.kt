/*
 * Turns a pairing checkbox change into a MealSelector pair or unpair action for the recipe's
 * modular add-on.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Pairs or unpairs a recipe's modular add-on as its pairing checkbox was ticked. The selection's
 * outcome reaches the screen through MealSelectorObserverMiddleware, so this emits nothing.
 */
class AddonsPairingMiddleware(
    private val mealSelector: MealSelector,
) : SimpleMiddleware<RecipeCardCommand.AddonsPairingSelection, BrowseInternalEvent> {

    /**
     * Observable.fromAction runs perform once per subscription and then completes with no item; a
     * throw from perform becomes the stream's error.
     */
    override fun execute(command: RecipeCardCommand.AddonsPairingSelection): Observable<BrowseInternalEvent> =
        Observable.fromAction {
            val weekId = command.weekId
            // The same modularAddonIndex goes to both Pair and Unpair, so it names the add-on
            // either way.
            val index = command.state.modularAddonIndex
            // The when is an expression, so the compiler requires it to cover every
            // RecipePairingSelectionState; Selected pairs and UnSelected unpairs.
            mealSelector.perform(
                when (command.state) {
                    is RecipePairingSelectionState.Selected ->
                        MealSelector.Action.AddonsPairing.Pair(weekId.id, weekId.subscriptionId, command.recipeId, index)
                    is RecipePairingSelectionState.UnSelected ->
                        MealSelector.Action.AddonsPairing.Unpair(weekId.id, weekId.subscriptionId, command.recipeId, index)
                }
            )
        }
}

/*
 * Turns the add-ons selected for one subscription's week into the rows the cart save sends,
 * reading only the first selection the selected-recipes stream emits.
 */
package com.zendemex.food.saveselection.domain.usecase

import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * The week's chosen add-ons as the save endpoint takes them; a skipped subscription (quantity 0,
 * subscribed quantity kept) is sent too, so the subscription stays.
 */
class GetAddonsForSavingUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : UseCase<GetAddonsForSavingUseCase.Params, List<SaveCartSelectionData.AddonToSave>> {

    /**
     * An empty selection stream fails with NoSuchElementException. An add-on is dropped only when
     * both counts are 0: for example, quantity 0 with preselected 2 is kept, but 0 with 0 is not.
     */
    override fun get(params: Params): Single<List<SaveCartSelectionData.AddonToSave>> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(WeekId(params.weekId, params.subscriptionId)))
            .firstOrError()
            .map { selected ->
                selected.selectedAddons
                    .filter { it.quantity > 0 || it.preselectedQuantity > 0 }
                    .map {
                        SaveCartSelectionData.AddonToSave(
                            recipeId = it.addon.recipe.id,
                            index = it.addon.index,
                            quantity = it.quantity,
                            preselectedQuantity = it.preselectedQuantity
                        )
                    }
            }

    /**
     * The field order here differs from WeekId, which is built as WeekId(weekId, subscriptionId),
     * so passing the ids by position would swap them.
     */
    data class Params(val subscriptionId: String, val weekId: String)
}

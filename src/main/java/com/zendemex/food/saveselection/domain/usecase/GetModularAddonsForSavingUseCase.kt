/*
 * Builds the add-ons to send when a week is saved. It takes the current selection once and
 * flattens the add-ons of each course with a positive quantity into one list, each tagged with its
 * course's recipe.
 */
package com.zendemex.food.saveselection.domain.usecase

import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * The add-ons paired with the week's chosen courses, one per box of their course.
 */
class GetModularAddonsForSavingUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : UseCase<WeekId, List<SaveCartSelectionData.AddonToSave>> {

    /**
     * A course with quantity 0 or less contributes no add-ons, even if add-ons are still selected
     * under it. An empty selection stream makes the Single fail.
     */
    override fun get(params: WeekId): Single<List<SaveCartSelectionData.AddonToSave>> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(params))
            .firstOrError()
            .map { selected ->
                selected.selectedCourses.filter { it.quantity > 0 }.flatMap { course ->
                    course.selectedModularAddon.map {
                        // preselectedQuantity is always sent as 0 here. Two add-ons under course
                        // recipe R give two entries, both with pairedWith R.
                        SaveCartSelectionData.AddonToSave(
                            recipeId = it.addon.recipe.id,
                            index = it.addon.index,
                            quantity = it.quantity,
                            preselectedQuantity = 0,
                            pairedWith = course.course.recipe.id
                        )
                    }
                }
            }
}

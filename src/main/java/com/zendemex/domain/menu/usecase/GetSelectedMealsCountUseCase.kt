/*
 * Counts the recipes selected for a week by mapping each emission of the selected-recipes stream
 * to its list size, so the count follows selection changes.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetSelectedMealsCountUseCase @Inject constructor(private val selectedRecipesUseCase: GetSelectedRecipesUseCase) :
    ObservableUseCase<WeekId, Int> {

    override fun observe(params: WeekId): Observable<Int> {
        // An empty selection emits 0 rather than nothing.
        return selectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(params))
            .map { selectedRecipes -> selectedRecipes.size }
    }
}

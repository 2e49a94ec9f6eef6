/*
 * Declares a stream of a week's selected editable recipes, with observeMenu true unless the caller
 * says otherwise.
 */
package com.zendemex.core.food.menu.providers.api

import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import io.reactivex.rxjava3.core.Observable

interface SelectedEditableWeekRecipesProvider {

    fun observeSelectedEditableWeekRecipes(
        weekId: String,
        observeMenu: Boolean = true
    ): Observable<EditableWeekRecipesInfo>
}

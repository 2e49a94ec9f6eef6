/*
 * Declares a stream of a week's editable recipes for one category; by default subcategoryId is
 * null, observeMenu is true and forceFetch is false.
 */
package com.zendemex.core.food.menu.providers.api

import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import io.reactivex.rxjava3.core.Observable

interface MenuByCategoryProvider {

    fun observeMenuByCategory(
        weekId: String,
        categoryId: String,
        subcategoryId: String? = null,
        observeMenu: Boolean = true,
        forceFetch: Boolean = false
    ): Observable<EditableWeekRecipesInfo>
}

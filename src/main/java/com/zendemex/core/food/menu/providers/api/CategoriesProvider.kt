/*
 * Streams the categories to browse for a week, with a flag requesting a fresh fetch.
 */
package com.zendemex.core.food.menu.providers.api

import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import io.reactivex.rxjava3.core.Observable

interface CategoriesProvider {
    fun observeCategories(weekId: String, forceFetch: Boolean): Observable<CategoriesToBrowse>
}

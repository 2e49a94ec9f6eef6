/*
 * Declares a stream of the promise-type string for one category in a week.
 */
package com.zendemex.core.food.menu.providers.api

import io.reactivex.rxjava3.core.Observable

interface PromiseTypeForCategoryProvider {

    fun observePromiseType(
        weekId: String,
        categoryId: String,
        forceFetch: Boolean
    ): Observable<String>
}

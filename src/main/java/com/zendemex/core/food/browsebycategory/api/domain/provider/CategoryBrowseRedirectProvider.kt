/*
 * Declares a provider that, for a week id and a meal-redirection flag, emits one result naming a
 * category and an optional subcategory to redirect to.
 */
package com.zendemex.core.food.browsebycategory.api.domain.provider

import io.reactivex.rxjava3.core.Single

interface CategoryBrowseRedirectProvider {

    fun get(
        weekId: String,
        isMealRedirection: Boolean
    ): Single<Result>

    sealed class Result {
        data class Redirect(
            val categoryId: String,
            val subcategoryId: String?
        ) : Result()
    }
}

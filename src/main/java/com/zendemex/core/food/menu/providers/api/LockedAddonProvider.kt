/*
 * Declares a one-shot lookup of whether a week's recipe add-on is locked or available.
 */
package com.zendemex.core.food.menu.providers.api

import io.reactivex.rxjava3.core.Single

interface LockedAddonProvider {

    enum class Result {
        LockedAddOn,
        Available
    }

    fun get(weekId: String, recipeId: String): Single<Result>
}

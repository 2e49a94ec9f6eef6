package com.zendemex.food.recipe.api.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * The sorting the customer last chose for recipe searches ("-date", "rating"...), kept on the device.
 */
interface RecipeSortRepository {
    /** The chosen sorting; empty when none was chosen yet. */
    fun getSorting(): Maybe<String>

    fun saveSorting(sorting: String): Completable
}

/*
 * Keeps the chosen recipe sorting as one string in private shared preferences, which are read or
 * written only when the returned Maybe or Completable is subscribed.
 */
package com.zendemex.cookbookrecipes.recipes.data

import android.content.Context
import com.zendemex.food.recipe.api.domain.repository.RecipeSortRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import javax.inject.Inject

/**
 * The chosen recipe sorting in the app's preferences.
 */
class DiskRecipeSortRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) : RecipeSortRepository {

    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * With no saved sorting the callable returns null, and the Maybe completes empty instead of
     * emitting.
     */
    override fun getSorting(): Maybe<String> = Maybe.fromCallable { preferences.getString(KEY_SORTING, null) }

    override fun saveSorting(sorting: String): Completable = Completable.fromAction {
        // apply queues the disk write, so the Completable completes before the value reaches disk.
        preferences.edit().putString(KEY_SORTING, sorting).apply()
    }

    private companion object {
        const val PREFERENCES = "recipe_search"
        const val KEY_SORTING = "sorting"
    }
}

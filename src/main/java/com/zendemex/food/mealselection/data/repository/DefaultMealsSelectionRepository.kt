/*
 * Serves the meal selections for a week and subscription, either straight from the provider or
 * through an in-memory cache that is filled on demand. Updates, clears and restores go directly to
 * the memory data source. Reads check isReactActiveJourneyEnabled on each call. On the cached
 * path, a non-success entry triggers a provider fetch, and that result is written back into
 * memory. A separate feature flag, read once, decides whether cached-path emissions move to the IO
 * scheduler.
 */
package com.zendemex.food.mealselection.data.repository

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.mealselection.data.SelectedMealsProvider
import com.zendemex.food.mealselection.data.datasource.SelectionMemoryDataSource
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storage.Result
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class DefaultMealsSelectionRepository(
    private val selectedMealsProvider: SelectedMealsProvider,
    private val memoryDataSource: SelectionMemoryDataSource,
    private val featureFlagProvider: FeatureFlagProvider,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
) : MealsSelectionRepository {

    override fun update(
        vararg params: MealsSelectionRepository.UpdateParams
    ): Completable = memoryDataSource.update(*params)

    /**
     * Nothing is fetched here. The cleared entry is refilled by fetchSelectedMeals the next time a
     * read on the cached path yields a non-success result.
     */
    override fun reload(weekId: String, subscriptionId: String): Completable =
        Completable.fromAction { memoryDataSource.clear(weekId, subscriptionId) }

    override fun reload(): Completable =
        Completable.fromAction { memoryDataSource.clear() }

    override fun restoreToLastSavedSelection(weekId: WeekId) {
        memoryDataSource.restoreToLastSavedSelection(weekId)
    }

    override fun getSelectedMeals(
        weekId: String,
        subscriptionId: String
    ): Observable<List<SelectedMeal>> {
        // When this is enabled, the cache is bypassed, and the provider's Single is emitted once
        // as an Observable without the IO hop.
        return if (isReactActiveJourneyEnabled()) {
            selectedMealsProvider.get(subscriptionId, weekId).toObservable()
        } else {
            // Every emission from memory is checked. A Success passes its list through, and
            // anything else fetches from the provider, so each non-success emission can start its
            // own fetch.
            memoryDataSource.readSelectedMealsListById(weekId = weekId, subscriptionId = subscriptionId)
                .flatMapSingle { result ->
                    when (result) {
                        is Result.Success -> Single.just(result.value)
                        else -> fetchSelectedMeals(weekId, subscriptionId)
                    }
                }
                .observeOnIOIfNeeded()
        }
    }

    private fun fetchSelectedMeals(
        weekId: String,
        subscriptionId: String
    ): Single<List<SelectedMeal>> {
        // The fetched list is written into memory only on success, so later reads of the same week
        // and subscription can come from the cache.
        return selectedMealsProvider.get(subscriptionId, weekId)
            .map { it }
            .doOnSuccess { memoryDataSource.writeSelectedMealsListById(weekId, subscriptionId, it) }
    }

    private fun <T : Any> Observable<T>.observeOnIOIfNeeded(): Observable<T> = when {
        shouldObserveOnIo -> observeOn(Schedulers.io())
        else -> this
    }

    /**
     * Because this is lazy, the flag is read at most once per repository instance, and later flag
     * changes do not affect it.
     */
    private val shouldObserveOnIo by lazy {
        featureFlagProvider.isEnabled("android-meal-selection-performance")
    }
}

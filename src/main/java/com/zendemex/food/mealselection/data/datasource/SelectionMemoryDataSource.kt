/*
 * Keeps one edited list of cache entries, one saved list and one change subject for each week and
 * subscription key. writeSelectedMealsListById fills both lists from a backend read, update folds
 * edits into the edited list only, and restoreToLastSavedSelection copies the saved list back over
 * it. Every change ends by signalling the key's subject. readSelectedMealsListById reads the
 * edited list again on each signal and maps it to domain meals, or to an error result when nothing
 * is held.
 */
package com.zendemex.food.mealselection.data.datasource

import com.zendemex.food.mealselection.data.mappers.SelectedMealMapper
import com.zendemex.food.mealselection.data.model.SelectedMealCache
import com.zendemex.food.mealselection.domain.MealsSelectionRepository.UpdateParams
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storage.Result
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The selections being edited, per week and subscription, beside the one last read from the backend
 * (the saved one, which a failed save goes back to). Readers are told of every change of their week.
 */
internal class SelectionMemoryDataSource(
    private val selectedMealMapper: SelectedMealMapper
) {

    /**
     * Edited entries per key. update changes them, and this is the only map that readers see.
     */
    private val current = ConcurrentHashMap<Key, List<SelectedMealCache>>()
    private val saved = ConcurrentHashMap<Key, List<SelectedMealCache>>()
    /**
     * One subject per key that was ever read or signalled. Entries are never removed, so a clear
     * still reaches readers that are already subscribed.
     */
    private val changes = ConcurrentHashMap<Key, BehaviorSubject<Unit>>()

    /**
     * The week's selection now and after each change: an error result while none is held (not read
     * yet, or cleared), so the reader fetches it.
     */
    fun readSelectedMealsListById(weekId: String, subscriptionId: String): Observable<Result<List<SelectedMeal>, Unit>> {
        val key = Key(weekId, subscriptionId)
        // The subject starts with a value, so a new reader gets the held list at once. The map is
        // read on each signal, so the reader always sees the latest list.
        return changesOf(key).map {
            current[key]?.let { Result.Success(it.map(selectedMealMapper::apply)) } ?: Result.Error(Unit)
        }
    }

    /**
     * Holds the selection read from the backend as both the edited and the saved one.
     */
    fun writeSelectedMealsListById(weekId: String, subscriptionId: String, selectedMeals: List<SelectedMeal>) {
        val key = Key(weekId, subscriptionId)
        val cache = selectedMeals.map { it.toCache() }
        saved[key] = cache
        // Reading an unchanged selection again emits nothing. A different selection replaces any
        // edits held for the week.
        if (current[key] != cache) {
            current[key] = cache
            notify(key)
        }
    }

    /**
     * Runs only when the Completable is subscribed. Updates are grouped by key and applied in the
     * order given, starting from the held list or an empty one. Each key is signalled once.
     */
    fun update(vararg params: UpdateParams): Completable = Completable.fromAction {
        params.groupBy { Key(it.weekId, it.subscriptionId) }.forEach { (key, updates) ->
            current[key] = updates.fold(current[key].orEmpty()) { list, update -> list.apply(update) }
            notify(key)
        }
    }

    fun clear(weekId: String, subscriptionId: String) {
        val key = Key(weekId, subscriptionId)
        current.remove(key)
        saved.remove(key)
        notify(key)
    }

    /**
     * Signals every key that has a subject, so each reader gets an error result and fetches again.
     */
    fun clear() {
        current.clear()
        saved.clear()
        changes.keys.forEach(::notify)
    }

    fun restoreToLastSavedSelection(weekId: WeekId) {
        val key = Key(weekId.id, weekId.subscriptionId)
        // With no saved list the edited one is dropped too, so readers get an error result rather
        // than the old edits.
        saved[key]?.let { current[key] = it } ?: current.remove(key)
        notify(key)
    }

    private fun List<SelectedMealCache>.apply(update: UpdateParams): List<SelectedMealCache> = when (update) {
        is UpdateParams.Course -> {
            // An entry under the same recipe that is not a course has no pairings to carry over.
            val existing = firstOrNull { it.recipeId == update.recipeId } as? SelectedMealCache.Course
            replace(update.recipeId, SelectedMealCache.Course(update.recipeId, update.quantity, existing?.pairingIndexes.orEmpty()))
        }
        is UpdateParams.Addon -> replace(
            update.recipeId,
            if (update.isPreselectable) {
                SelectedMealCache.PreSelectableAddon(update.recipeId, update.quantity, update.preSelectedQuantity)
            } else {
                SelectedMealCache.Addon(update.recipeId, update.quantity)
            }
        )
        is UpdateParams.DiscardRecipeSelection -> filterNot { it.recipeId == update.recipeId }
        is UpdateParams.ModularAddon -> map { meal ->
            if (meal is SelectedMealCache.Course && meal.recipeId == update.recipeId) {
                val index = update.selectionAction.modularAddonIndex
                // Example: with pairings [1, 2], selecting 2 gives [1, 2] and unselecting 1 gives
                // [2]. List minus removes only the first match.
                val indexes = when (update.selectionAction) {
                    is UpdateParams.ModularAddon.SelectionAction.Selected -> (meal.pairingIndexes + index).distinct()
                    is UpdateParams.ModularAddon.SelectionAction.UnSelected -> meal.pairingIndexes - index
                }
                meal.copy(pairingIndexes = indexes)
            } else {
                meal
            }
        }
    }

    /**
     * Puts [meal] in place of the recipe's entry (or last); a meal left with no quantity (and no
     * subscribed quantity) is dropped.
     */
    private fun List<SelectedMealCache>.replace(recipeId: String, meal: SelectedMealCache): List<SelectedMealCache> {
        // Example: an Addon with quantity 0 is dropped, but a PreSelectableAddon with quantity 0
        // and preselected quantity 2 is kept. Dropping a course drops its pairings with it.
        val keep = meal.quantity > 0 || (meal as? SelectedMealCache.PreSelectableAddon)?.preSelectedQuantity ?: 0 > 0
        val index = indexOfFirst { it.recipeId == recipeId }
        return when {
            index < 0 && keep -> this + meal
            index < 0 -> this
            keep -> toMutableList().apply { set(index, meal) }
            else -> filterIndexed { i, _ -> i != index }
        }
    }

    private fun SelectedMeal.toCache(): SelectedMealCache = when (type) {
        SelectedMeal.Type.Course -> SelectedMealCache.Course(recipeId, quantity, modularAddons.map { it.index })
        SelectedMeal.Type.Addon -> SelectedMealCache.Addon(recipeId, quantity)
        SelectedMeal.Type.PreselectableAddon -> SelectedMealCache.PreSelectableAddon(recipeId, quantity, preSelectedQuantity)
    }

    /**
     * getOrPut on a concurrent map keeps the first subject stored for a key, so all readers and
     * notifiers of that key share one subject.
     */
    private fun changesOf(key: Key): BehaviorSubject<Unit> = changes.getOrPut(key) { BehaviorSubject.createDefault(Unit) }

    private fun notify(key: Key) {
        changesOf(key).onNext(Unit)
    }

    private data class Key(val weekId: String, val subscriptionId: String)
}

/*
 * Keeps meal completion drawer state per week id string and pushes changes to observers. values
 * holds the latest state for synchronous reads through provide, which falls back to DISMISSED.
 * content holds one PublishSubject per week for live updates. Saving a selection marks the week
 * VISIBLE and resets that week's menu selection status to IDLE. A PublishSubject replays nothing,
 * so an observer only receives states set after it subscribes and must call provide for the
 * current one.
 */
package com.zendemex.features.food.mealcompletion.ui

import com.zendemex.core.food.mealcompletion.api.MealCompletionDrawerFeature
import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.food.mealcompletion.api.MealCompletionState
import com.zendemex.core.food.mealcompletion.api.MealCompletionStateProvider
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default implementation of [MealCompletionDrawerFeature].
 * It stores the state of the Meal Completion Drawer and notifies the observers about its changes.
 * One instance serves all its interfaces, so what one sets the others read.
 */
@Singleton
class DefaultMealCompletionDrawerFeature @Inject constructor(
    private val menuSelectionStatusComponent: MenuSelectionStatusComponent
) : MealCompletionDrawerFeature, MealCompletionStateProvider, MealCompletionSaveListener, MealCompletionFlagUpdater {

    /**
     * Maps each week id to the subject that update emits on; observe replaces the entry.
     */
    private val content = ConcurrentHashMap<String, PublishSubject<MealCompletionState>>()
    /**
     * Holds the last state set per week, independent of whether anyone observes.
     */
    private val values = ConcurrentHashMap<String, MealCompletionState>()

    override fun observe(weekId: String): Observable<MealCompletionState> {
        return getPublisherToObserve(weekId)
    }

    override fun onSelectionSaved(weekId: String) {
        // The drawer state is emitted first, then the save status for the same week goes back to
        // IDLE.
        update(MealCompletionState.VISIBLE, weekId)
        menuSelectionStatusComponent.update(SaveState.IDLE, weekId)
    }

    override fun provide(weekId: String): MealCompletionState {
        return values[weekId] ?: MealCompletionState.DISMISSED
    }

    override fun update(value: MealCompletionState, weekId: String) {
        // The map is written before emitting, so an observer that calls provide inside onNext
        // already sees the new value.
        values[weekId] = value
        getPublisherToUpdate(weekId).onNext(value)
    }

    private fun getPublisherToUpdate(weekId: String): PublishSubject<MealCompletionState> {
        // Creates a subject on the first update even when nobody observes; emissions to it reach
        // no one until a later observe call replaces it.
        return content.computeIfAbsent(weekId) { PublishSubject.create<MealCompletionState>() }
    }

    // A new observer replaces the previous subject, completing the old stream
    private fun getPublisherToObserve(weekId: String): PublishSubject<MealCompletionState> {
        // At most one observe call per week stays live, because an earlier caller's stream
        // completes here.
        content[weekId]?.onComplete()
        return PublishSubject.create<MealCompletionState>().apply {
            content[weekId] = this
        }
    }
}

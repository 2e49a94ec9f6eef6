/*
 * Keeps each week's picked variations in one BehaviorSubject map, keyed by subscription and week.
 * Writers add one group-to-course pick at a time. Readers see only their own week, which starts as
 * EMPTY, and get the latest value when they subscribe. clear drops all weeks at once.
 */
package com.zendemex.core.food.recipecustomization.domain.flag

import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.core.food.recipecustomization.api.domain.model.SelectedVariation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The variations picked in each week, kept for the session.
 */
class DefaultSelectedVariationFlag : SelectedVariationFlag {

    private val states = BehaviorSubject.createDefault(emptyMap<String, RecipeModularityState>())

    /**
     * distinctUntilChanged keeps observers of one week quiet when another week's picks change.
     */
    override fun observeSelectedVariations(weekId: String, subscriptionId: String): Observable<RecipeModularityState> =
        states.map { it[key(weekId, subscriptionId)] ?: RecipeModularityState.EMPTY }.distinctUntilChanged()

    override fun setSelectedCourse(selectedVariation: SelectedVariation): Completable = Completable.fromAction {
        // The lock makes read-modify-write atomic, so two concurrent picks cannot read the same
        // map and lose one update.
        synchronized(this) {
            val key = key(selectedVariation.weekId, selectedVariation.subscriptionId)
            val current = states.value.orEmpty()
            // A later pick in the same group replaces the earlier one. For example, groups {3 to
            // 3} plus the pick (3, 5) gives {3 to 5}.
            val groups = (current[key] ?: RecipeModularityState.EMPTY).groups +
                (selectedVariation.variationIndex to selectedVariation.courseIndex)
            states.onNext(current + (key to RecipeModularityState(groups)))
        }
    }

    override fun clear() {
        states.onNext(emptyMap())
    }

    private fun key(weekId: String, subscriptionId: String) = "$subscriptionId|$weekId"
}

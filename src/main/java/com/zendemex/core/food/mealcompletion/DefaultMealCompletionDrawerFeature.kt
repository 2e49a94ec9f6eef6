package com.zendemex.core.food.mealcompletion

import com.zendemex.core.food.mealcompletion.api.MealCompletionDrawerFeature
import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.food.mealcompletion.api.MealCompletionState
import com.zendemex.featureflagapi.FeatureFlagProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * After a week's selection is saved, its menu shows the meal completion drawer where the feature
 * is on; where it is off, the selection counts as done with at once, so what follows a selection
 * (early check-in, the freebies slider) runs.
 */
@Singleton
class DefaultMealCompletionDrawerFeature @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : MealCompletionDrawerFeature, MealCompletionSaveListener {

    private val savedWeeks = PublishSubject.create<String>()

    override fun observe(weekId: String): Observable<MealCompletionState> =
        savedWeeks.filter { it == weekId }.map {
            if (featureFlagProvider.isEnabled(FLAG_KEY)) MealCompletionState.VISIBLE else MealCompletionState.DISMISSED
        }

    override fun onSelectionSaved(weekId: String) {
        savedWeeks.onNext(weekId)
    }

    private companion object {
        const val FLAG_KEY = "meal_completion_drawer"
    }
}

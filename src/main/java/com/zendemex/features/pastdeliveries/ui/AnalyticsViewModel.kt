/*
 * Sends past-deliveries analytics events through the tracker, using the injected dispatcher inside
 * viewModelScope, so unfinished sends are cancelled when the ViewModel is cleared. Screen-open
 * tracking happens at most once per ViewModel instance, while rating submissions are sent on every
 * call.
 */
package com.zendemex.features.pastdeliveries.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendemex.features.pastdeliveries.ui.analytics.events.PastDeliveriesDisplayEventKey
import com.zendemex.features.pastdeliveries.ui.model.RecipeInfo
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.ReviewRecipeRatingSubmitEventKey

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val foodTracker: FoodTracker,
) : ViewModel() {

    /**
     * This is set only after a screen-open send completes, so a failed or cancelled send leaves it
     * false and a later call tries again.
     */
    private var isScreenOpenAlreadyTriggered: Boolean = false

    fun trackScreenOpen() {
        if (!isScreenOpenAlreadyTriggered) {
            viewModelScope.launch(dispatcher) {
                foodTracker.track(PastDeliveriesDisplayEventKey).await()
                isScreenOpenAlreadyTriggered = true
            }
        }
    }

    /**
     * Each call sends one rating event carrying the past-deliveries screen label, the recipe's
     * recipe id and week id, and the new rating.
     */
    fun trackRating(recipeInfo: RecipeInfo, newRating: Int) {
        viewModelScope.launch(dispatcher) {
            foodTracker.track(
                ReviewRecipeRatingSubmitEventKey(
                    Screen.PAST_DELIVERIES.label,
                    recipeInfo.recipeId,
                    recipeInfo.weekId,
                    newRating
                )
            ).await()
        }
    }
}

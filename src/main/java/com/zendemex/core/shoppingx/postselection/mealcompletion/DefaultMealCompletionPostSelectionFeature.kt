package com.zendemex.core.shoppingx.postselection.mealcompletion

import com.zendemex.core.food.mealcompletion.api.MealCompletionState
import com.zendemex.core.food.mealcompletion.api.MealCompletionStateProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Shows the drawer when saving the week's selection made it visible (the meal completion
 * feature marks a saved week VISIBLE), for the current subscription; a failed subscription lookup
 * skips it.
 */
class DefaultMealCompletionPostSelectionFeature(
    private val mealCompletionStateProvider: MealCompletionStateProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
) : MealCompletionPostSelectionFeature {

    override suspend fun invoke(weekId: String): MealCompletionResult {
        if (mealCompletionStateProvider.provide(weekId) != MealCompletionState.VISIBLE) {
            return MealCompletionResult.Skip
        }
        val subscriptionId = runCatching { currentSubscriptionIdProvider.getId().await() }
            .onFailure { Timber.e(it) }
            .getOrNull()
            ?: return MealCompletionResult.Skip
        return MealCompletionResult.Show(WeekId(id = weekId, subscriptionId = subscriptionId))
    }
}

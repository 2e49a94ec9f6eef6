package com.zendemex.food.saveselection.domain.executor

import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import timber.log.Timber

/**
 * After a save the week's selection in memory is dropped, so it is read again from the menu the
 * backend now holds.
 */
internal class ExecuteCallback(
    private val mealsSelectionRepository: MealsSelectionRepository
) : MenuRepository.CartFacade {
    override fun onCartSaved(weekId: String, subscriptionId: String) {
        mealsSelectionRepository.reload(weekId, subscriptionId)
            .subscribe({}, Timber::e)
    }
}

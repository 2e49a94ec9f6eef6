package com.zendemex.food.saveselection.api.domain.usecase

import com.zendemex.food.saveselection.api.domain.model.MealChoiceSavingState
import com.zendemex.usecase.ObservableUseCase

/**
 * Emits [MealChoiceSavingState.SAVING] while a save of meal choices runs, and IDLE once none does.
 */
interface GetMealChoiceSavingStateUseCase : ObservableUseCase<Unit, MealChoiceSavingState>

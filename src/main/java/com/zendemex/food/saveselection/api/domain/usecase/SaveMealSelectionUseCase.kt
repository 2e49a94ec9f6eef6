package com.zendemex.food.saveselection.api.domain.usecase

import com.zendemex.usecase.CompletableUseCase

/**
 * Saves the week's current selection to the backend.
 */
interface SaveMealSelectionUseCase : CompletableUseCase<SaveMealSelectionUseCaseParams>

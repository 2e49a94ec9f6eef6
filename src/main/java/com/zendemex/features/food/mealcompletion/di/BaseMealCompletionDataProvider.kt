package com.zendemex.features.food.mealcompletion.di

import com.zendemex.features.food.mealcompletion.ui.MealCompletionDataProvider

/**
 * The drawer's data from the deliveries alone, before any decorator changes it.
 */
interface BaseMealCompletionDataProvider : MealCompletionDataProvider

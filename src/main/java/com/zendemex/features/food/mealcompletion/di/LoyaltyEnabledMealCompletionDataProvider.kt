package com.zendemex.features.food.mealcompletion.di

import com.zendemex.features.food.mealcompletion.ui.MealCompletionDataProvider

/**
 * The drawer's data as the loyalty program changes it.
 */
interface LoyaltyEnabledMealCompletionDataProvider : MealCompletionDataProvider

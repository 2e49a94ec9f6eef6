package com.zendemex.features.food.autosave.domain.component.analytics.events

import com.zendemex.food.autosave.api.domain.components.AutoSaveEventKey
import com.zendemex.food.mealselection.model.SelectedMeal

/** A selection was saved automatically, with the meals it held. */
data class OrderFinalisedFoodItemSavedEventKey(val selectedMeals: List<SelectedMeal>) : AutoSaveEventKey

/*
 * Maps a meal-choice flag to a status: true gives SELECTED_MEALS and false gives DEFAULT_MEALS.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus

import io.reactivex.rxjava3.functions.Function

private object MealChoiceStatusMapper : Function<Boolean, MealChoiceStatus> {
  override fun apply(isAfterMealChoice: Boolean): MealChoiceStatus =
    when {
      isAfterMealChoice -> MealChoiceStatus.SELECTED_MEALS
      else -> MealChoiceStatus.DEFAULT_MEALS
    }
}

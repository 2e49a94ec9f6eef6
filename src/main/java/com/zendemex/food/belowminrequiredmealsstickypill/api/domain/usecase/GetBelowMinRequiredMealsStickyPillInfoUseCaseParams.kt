/*
 * Inputs for the pill lookup: which week to check and whether a shown pill carries an action.
 */
package com.zendemex.food.belowminrequiredmealsstickypill.api.domain.usecase

import com.zendemex.food.menu.api.WeekId

data class GetBelowMinRequiredMealsStickyPillInfoUseCaseParams(
    val weekId: WeekId,
    val hasAction: Boolean = false,
)

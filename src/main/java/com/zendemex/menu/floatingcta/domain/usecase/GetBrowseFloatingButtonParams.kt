/*
 * Inputs: the week to observe and the flag forwarded to ConfirmOrder.
 */
package com.zendemex.menu.floatingcta.domain.usecase

import com.zendemex.food.menu.api.WeekId

data class GetBrowseFloatingButtonParams(
    val weekId: WeekId,
    val isMealSelection: Boolean
)

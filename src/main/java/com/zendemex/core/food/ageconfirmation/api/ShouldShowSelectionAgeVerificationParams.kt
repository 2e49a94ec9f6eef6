package com.zendemex.core.food.ageconfirmation.api

import com.zendemex.food.menu.api.WeekId

/**
 * An add-on ([recipeId]) about to be chosen in week [weekId].
 */
data class ShouldShowSelectionAgeVerificationParams(
    val weekId: WeekId,
    val recipeId: String
)

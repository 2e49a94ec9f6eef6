package com.zendemex.food.mealselection.domain

import com.zendemex.food.menu.api.WeekId

interface RestoreSelectionRepository {
    /**
     * Puts the week's selection back to the one last read from or saved to the backend.
     */
    fun restoreToLastSavedSelection(weekId: WeekId)
}

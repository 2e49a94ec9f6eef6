package com.zendemex.food.discard.selection.api

import com.zendemex.food.menu.api.WeekId

/**
 * Leaving a week's selection: below the week's least number of meals (with auto-save) the customer
 * is warned that unsaved changes are dropped, and chooses to discard or to go on choosing.
 */
interface DiscardSelectionFeature {
    fun start(
        weekId: WeekId,
        onDismissWithoutAction: () -> Unit,
        onDiscardSelection: () -> Unit,
        onContinueSelection: () -> Unit
    )

    fun dispose()
}

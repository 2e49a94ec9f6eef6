package com.zendemex.features.browsebycategories.ui.feature.saveselection.model

import com.zendemex.core.food.presaveverification.trigger.Trigger
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand

sealed class SaveSelectionCommand : BrowseCommand {
    /**
     * Saves the week's selection through the pre-save checks, starting at [trigger].
     */
    data class SaveSelectedMeals(val trigger: Trigger) : SaveSelectionCommand()
}

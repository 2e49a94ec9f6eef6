/*
 * Defines the editable menu's own commands: loading a week's data and leaving the page.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.food.menu.api.WeekId

internal sealed class EditableMenuCommand : BrowseCommand {

    data class LoadInitialData(val weekId: WeekId) : EditableMenuCommand()

    /**
     * The delegate matches ExitPage as a whole, so both subclasses reach the dismiss middleware.
     */
    sealed class ExitPage : EditableMenuCommand() {

        data object ShowConfirmationDialog : ExitPage()
        data class DiscardSelection(val weekId: WeekId) : ExitPage()
    }
}

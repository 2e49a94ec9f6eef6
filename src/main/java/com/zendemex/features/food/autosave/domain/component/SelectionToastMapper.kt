/*
 * Maps each selection event to a toast model. Saved and save-failed read fixed texts from the
 * string provider by key. A refused change takes its text from the tooltip helper for its error.
 * Only Selected gives a Success toast; both failures give Error. The when has no else, so a new
 * SelectionEvent subtype stops compiling here until it is given a toast.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.domain.model.SelectionEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.usecase.Mapper

/**
 * The toast of a selection event: saved, save failed, or why the change was refused.
 */
class SelectionToastMapper(
    private val stringProvider: StringProvider,
    private val tooltipTextHelper: TooltipTextHelper
) : Mapper<SelectionEvent, ConfirmationToastUiModel> {

    override fun apply(input: SelectionEvent): ConfirmationToastUiModel = when (input) {
        SelectionEvent.Selected -> ConfirmationToastUiModel(
            message = stringProvider.getString("mealSelection.autosave.toast.saved"),
            config = ConfirmationToastUiModel.NotificationConfig.Success
        )
        SelectionEvent.SavedError -> ConfirmationToastUiModel(
            message = stringProvider.getString("mealSelection.autosave.toast.error"),
            config = ConfirmationToastUiModel.NotificationConfig.Error
        )
        is SelectionEvent.Error -> ConfirmationToastUiModel(
            message = tooltipTextHelper.getTextForError(input.selectionError),
            config = ConfirmationToastUiModel.NotificationConfig.Error
        )
    }
}

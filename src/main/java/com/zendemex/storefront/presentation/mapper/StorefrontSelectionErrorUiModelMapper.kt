/*
 * Turns a meal selection error into an error toast in two steps: the tooltip helper picks the text
 * for the selection error, and the injected string-to-toast mapper wraps that text.
 */
package com.zendemex.storefront.presentation.mapper

import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.usecase.Mapper
import javax.inject.Inject

class StorefrontSelectionErrorUiModelMapper @Inject constructor(
    private val storefrontErrorToastMapper: Mapper<String, ConfirmationToastUiModel>,
    private val tooltipTextHelper: TooltipTextHelper,
) : Mapper<SelectionState.Error, ConfirmationToastUiModel> {

    override fun apply(input: SelectionState.Error): ConfirmationToastUiModel {
        val errorMessage = tooltipTextHelper.getTextForError(input.selectionError)
        // Toast styling is decided entirely by the injected mapper, not here.
        return storefrontErrorToastMapper.apply(errorMessage)
    }
}

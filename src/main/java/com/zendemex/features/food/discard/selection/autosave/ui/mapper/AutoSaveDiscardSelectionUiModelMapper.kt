/*
 * Builds the discard warning's four texts from localised strings, filling the two counts from the
 * params into the title and the message.
 */
package com.zendemex.features.food.discard.selection.autosave.ui.mapper

import com.zendemex.features.food.discard.selection.autosave.ui.model.AutoSaveDiscardSelectionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

/**
 * The warning that the week is below its plan's meal count, so leaving drops the unsaved changes.
 */
class AutoSaveDiscardSelectionUiModelMapper(
    private val stringProvider: StringProvider
) : Mapper<AutoSaveDiscardSelectionParams, AutoSaveDiscardSelectionUiModel> {
    /**
     * Each placeholder is replaced as plain text at every occurrence: with 5 courses missing and a
     * plan of 8, "[NUMBER]" in the title becomes "5" and "[PLAN_SIZE]" in the message becomes "8".
     * A string without its placeholder passes unchanged, and the two button labels take no
     * numbers.
     */
    override fun apply(input: AutoSaveDiscardSelectionParams) = AutoSaveDiscardSelectionUiModel(
        title = stringProvider.getString("autosave.discard.title")
            .replace("[NUMBER]", input.numberOfCoursesMissing.toString()),
        message = stringProvider.getString("autosave.discard.message")
            .replace("[PLAN_SIZE]", input.planSize.toString()),
        continueSelecting = stringProvider.getString("autosave.discard.continue"),
        discardSelection = stringProvider.getString("autosave.discard.discard")
    )
}

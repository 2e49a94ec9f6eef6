/*
 * Models the selected-items state as either Loading or Loaded, with Loaded carrying a course
 * section and an add-on section.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems

import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel

internal sealed interface SelectionItemsUiModel {

    data class Loaded(
        val selectedCoursesSection: SelectedItemsSectionUiModel,
        val selectedAddonsSection: SelectedItemsSectionUiModel
    ) : SelectionItemsUiModel

    /**
     * Carries no sections; any exhaustive when over this sealed type must handle it alongside
     * Loaded.
     */
    data object Loading : SelectionItemsUiModel
}

package com.zendemex.food.editableordersummary.ui.model

import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

/**
 * The meals section: the selected meals, the "add a meal" rows while the box is below its minimum, the message when
 * the box is full and the seamless extra-meal row.
 */
data class SelectedMealsSectionUiModel(
    val selectedCourses: SelectedItems,
    val addMealUiModels: List<EditableOrderSummaryCallToActionUiModel>,
    val maxMealsReachedMessage: String? = null,
    val seamlessExtraUiModel: EditableOrderSummaryCallToActionUiModel? = null
) {
    companion object {
        val EMPTY = SelectedMealsSectionUiModel(SelectedItems.EMPTY, emptyList())
    }
}

package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryMenuUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState

/**
 * The meals just loaded beside the state before them, from which [IntentAnalyticsMapper] tells whether a meal was
 * removed.
 */
data class IntentAnalyticsMapperInput(
    val menu: EditableOrderSummaryMenuUiModel,
    val oldState: EditableOrderSummaryState,
    val newSku: String,
    val subscriptionId: String,
    val selectedCoursesWithQuantity: List<SelectedCourse>,
    val minCoursesSize: Int
)

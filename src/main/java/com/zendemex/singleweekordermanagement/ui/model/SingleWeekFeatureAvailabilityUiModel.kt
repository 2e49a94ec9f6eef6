/*
 * Pairs the order-management flag with the highlight-unselected-weeks UI model. EMPTY is a ready
 * value with order management off and the highlight model's own EMPTY.
 */
package com.zendemex.singleweekordermanagement.ui.model

import com.zendemex.core.highlightunselectedweeks.ui.model.HighlightUnSelectedWeeksUiModel

data class SingleWeekFeatureAvailabilityUiModel(
    val isOrderManagementEnabled: Boolean,
    val highlightUnSelectedWeeksUiModel: HighlightUnSelectedWeeksUiModel
) {

    companion object {
        val EMPTY = SingleWeekFeatureAvailabilityUiModel(
            isOrderManagementEnabled = false,
            highlightUnSelectedWeeksUiModel = HighlightUnSelectedWeeksUiModel.EMPTY
        )
    }
}

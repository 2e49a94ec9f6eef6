package com.zendemex.domain.menu.model

/**
 * Summary info for the menu screen.
 */
sealed class SummaryInfo {

    /**
     * Editable order summary info for the week identified by [weekId].
     * @param selectedCount Number of selected items
     * @param isSingleWeekEnabled Whether single week mode is enabled
     * @param isBrowseByCategoryEnabled Whether browse by category is enabled
     * @param isEnabled Enabled status of the summary
     */
    data class EditableOrderSummaryInfo(
        val weekId: String,
        val selectedCount: Int,
        val isSingleWeekEnabled: Boolean = false,
        val isBrowseByCategoryEnabled: Boolean = true,
        val isEnabled: Boolean = true
    ) : SummaryInfo() {

        companion object {
            /**
             * Placeholder with an empty weekId and zero selected; other flags keep their defaults,
             * so isEnabled and isBrowseByCategoryEnabled stay true.
             */
            val EMPTY = EditableOrderSummaryInfo("", 0)
        }
    }

    /**
     * Carries no data, unlike EditableOrderSummaryInfo.
     */
    data object None : SummaryInfo()
}

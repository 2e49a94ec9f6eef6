package com.zendemex.singleweekordermanagement.domain.model

import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo

/**
 * Which single-week features a week has: changing its order (resize, skip...) from the week
 * itself, and the highlight of a week whose meals were not chosen.
 */
data class SingleWeekFeatureAvailabilityInfo(
    val orderManagementInfo: SingleWeekOrderManagementInfo,
    val highlightUnSelectedWeeksInfo: HighlightUnselectedWeeksInfo,
) {
    fun orderManagementEnabled(): Boolean = orderManagementInfo is SingleWeekOrderManagementInfo.Enabled

    companion object {
        val EMPTY = SingleWeekFeatureAvailabilityInfo(
            orderManagementInfo = SingleWeekOrderManagementInfo.Disabled,
            highlightUnSelectedWeeksInfo = HighlightUnselectedWeeksInfo.EMPTY,
        )
    }
}

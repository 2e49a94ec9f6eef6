/*
 * Builds the UI availability model from domain info. It copies the order-management flag from
 * orderManagementEnabled() and wraps the highlight-unselected-weeks preselection flag and state
 * with a localised title fetched by key through the StringProvider.
 */
package com.zendemex.singleweekordermanagement.ui.mapper

import com.zendemex.core.highlightunselectedweeks.ui.model.HighlightUnSelectedWeeksUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.ui.model.SingleWeekFeatureAvailabilityUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

class SingleWeekFeatureAvailabilityUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) :
    Mapper<SingleWeekFeatureAvailabilityInfo, SingleWeekFeatureAvailabilityUiModel> {

    /**
     * The HighlightUnSelectedWeeksUiModel arguments are positional, so their order must match that
     * constructor: preselection flag, then state, then the title. The title is fetched again on
     * every apply call rather than kept.
     */
    override fun apply(input: SingleWeekFeatureAvailabilityInfo): SingleWeekFeatureAvailabilityUiModel =
        SingleWeekFeatureAvailabilityUiModel(
            isOrderManagementEnabled = input.orderManagementEnabled(),
            highlightUnSelectedWeeksUiModel = HighlightUnSelectedWeeksUiModel(
                input.highlightUnSelectedWeeksInfo.isPreselected,
                input.highlightUnSelectedWeeksInfo.state,
                stringProvider.getString(CP_DELIVERY_INFO_SELECTED_RECIPES_PRESELECTION_TITLE)
            )
        )

    private companion object {
        const val CP_DELIVERY_INFO_SELECTED_RECIPES_PRESELECTION_TITLE = "delivery-info-selected-recipes-preselection-title"
    }
}

/*
 * Chooses the layout for an upcoming week from feature availability info. Disabled order
 * management gives Default. Otherwise it builds an ActiveWeek with localised reschedule and skip
 * labels, the edit-actions flag copied from the Enabled info, and a change-meal label picked from
 * the highlight-unselected-weeks info. That label depends on both the highlight state and the
 * preselection flag, so the two are read together.
 */
package com.zendemex.singleweekordermanagement.ui.mapper

import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekOrderManagementInfo
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

class UpcomingWeeksUiModelMapper @Inject constructor(private val stringProvider: StringProvider) : Mapper<SingleWeekFeatureAvailabilityInfo, OrderManagementLayoutTypeUiModel> {

    override fun apply(input: SingleWeekFeatureAvailabilityInfo): OrderManagementLayoutTypeUiModel {
        // The subject is bound to a local val so the Enabled branch can pass it on typed as
        // Enabled. The when has no else branch, so a new case needs its own branch.
        return when (val orderManagementInfo = input.orderManagementInfo) {
            is SingleWeekOrderManagementInfo.Disabled -> OrderManagementLayoutTypeUiModel.Default
            is SingleWeekOrderManagementInfo.Enabled -> buildSingleWeekOrderManagement(
                orderManagementInfo,
                input.highlightUnSelectedWeeksInfo
            )
        }
    }

    private fun buildSingleWeekOrderManagement(
        singleWeekOrderManagementInfo: SingleWeekOrderManagementInfo.Enabled,
        highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo
    ): OrderManagementLayoutTypeUiModel.ActiveWeek {
        return OrderManagementLayoutTypeUiModel.ActiveWeek(
            changeMealText = buildChangeMealText(highlightUnselectedWeeksInfo),
            rescheduleDeliveryText = stringProvider.getString("delivery-info.cta.reschedule"),
            skipDeliveryText = stringProvider.getString("delivery-info.cta.skip"),
            isEditDeliveryActionsAllowed = singleWeekOrderManagementInfo.isEditDeliveryActionsAllowed
        )
    }

    /**
     * Only an Enabled highlight state splits on isPreselected. For example, Enabled with
     * isPreselected true gives the select-meals label and false gives browse-meals, while any
     * other state gives change-meals whatever the flag holds.
     */
    private fun buildChangeMealText(highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo): String =
        when (highlightUnselectedWeeksInfo.state) {
            is HighlightUnSelectedWeekState.Enabled -> when (highlightUnselectedWeeksInfo.isPreselected) {
                true -> stringProvider.getString("delivery-info.cta.select-meals")
                false -> stringProvider.getString("delivery-info.cta.browse-meals")
            }
            else -> stringProvider.getString("delivery-info.cta.change-meals")
        }

    companion object
}

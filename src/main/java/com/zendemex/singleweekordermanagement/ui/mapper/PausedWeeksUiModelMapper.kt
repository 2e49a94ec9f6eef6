/*
 * Maps single-week order-management info to the layout for a paused week. Disabled info gives the
 * Default layout, and Enabled info gives a PausedWeek whose four labels are fetched by key from
 * the injected StringProvider. The Enabled value's contents are never read, so every enabled input
 * yields the same labels.
 */
package com.zendemex.singleweekordermanagement.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekOrderManagementInfo
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

class PausedWeeksUiModelMapper @Inject constructor(private val stringProvider: StringProvider) : Mapper<SingleWeekOrderManagementInfo, OrderManagementLayoutTypeUiModel> {

    override fun apply(input: SingleWeekOrderManagementInfo): OrderManagementLayoutTypeUiModel {
        // This when has no else branch and must stay exhaustive, so a new
        // SingleWeekOrderManagementInfo case needs its own branch here.
        return when (input) {
            is SingleWeekOrderManagementInfo.Disabled -> OrderManagementLayoutTypeUiModel.Default
            is SingleWeekOrderManagementInfo.Enabled -> buildSingleWeekOrderManagement()
        }
    }

    private fun buildSingleWeekOrderManagement(): OrderManagementLayoutTypeUiModel.PausedWeek {
        return OrderManagementLayoutTypeUiModel.PausedWeek(
            unskipText = stringProvider.getString("delivery-info.cta.unskip"),
            rescheduleDeliveryText = stringProvider.getString("delivery-info.cta.reschedule"),
            changeOrderSizeText = stringProvider.getString("delivery-info.cta.box-size"),
            unskipMessageDisclaimerText = stringProvider.getString("delivery-info.status.paused.description")
        )
    }

    companion object
}

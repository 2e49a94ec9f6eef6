/*
 * Builds the nav bar buttons for a delivery: an upcoming delivery gets one order summary button
 * whose badge shows the selected meal count, and every other status gets none.
 */
package com.zendemex.singledelivery.ui.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.features.singledelivery.R
import com.zendemex.singledelivery.ui.model.NavBarActionButton
import javax.inject.Inject

internal class SingleDeliveryWeeklyNavBarActionsMapper @Inject constructor() {

    fun toUiModel(
        deliveryStatus: DeliveryStatus,
        selectedMealsCount: Int
    ): List<NavBarActionButton> = when (deliveryStatus) {
        is DeliveryStatus.Upcoming -> {
            // For example, an upcoming delivery with 3 selected meals yields a list of one button
            // with badge 3.
            listOf(
                NavBarActionButton(
                    id = "orderSummary",
                    icon = R.drawable.ic_box_closed_outline_24,
                    iconTint = Functional.primary600,
                    badge = selectedMealsCount
                )
            )
        }

        else -> emptyList()
    }
}

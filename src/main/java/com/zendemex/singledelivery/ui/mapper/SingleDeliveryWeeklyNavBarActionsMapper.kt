package com.zendemex.singledelivery.ui.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.features.singledelivery.R
import com.zendemex.singledelivery.ui.model.NavBarActionButton

internal class SingleDeliveryWeeklyNavBarActionsMapper {

    /**
     * Only an upcoming delivery gets the order summary button, badged with selectedMealsCount as
     * given, zero included. Every other status yields no buttons.
     */
    fun toUiModel(
        deliveryStatus: DeliveryStatus,
        selectedMealsCount: Int
    ): List<NavBarActionButton> = when (deliveryStatus) {
        is DeliveryStatus.Upcoming -> {
            listOf(
                NavBarActionButton(
                    id = "orderSummary",
                    iconRes = R.drawable.ic_box_closed_outline_24,
                    tint = Functional.primary600,
                    itemBadgeCount = selectedMealsCount
                )
            )
        }

        else -> emptyList()
    }
}

/*
 * Turns a delivery status into the short localized label for the home deliveries list. The holiday
 * and pre-selected flags only refine the label of an upcoming delivery, and a few statuses
 * deliberately produce no label. The colour mapper takes the same inputs, so the label and its
 * colour come from one call site's data.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Blocked
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Donated
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Failed
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.OnTheWay
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Packing
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Paused
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.ReadyForFeedback
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.ReadyToCook
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.UltimateUnpause
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Undefined
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Upcoming
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryStatusMapper @Inject constructor(
    private val stringProvider: StringProvider
) {
    fun apply(
        deliveryStatus: DeliveryStatus,
        isHolidayDelivery: Boolean,
        isPreSelectedMeals: Boolean
    ): String = when (deliveryStatus) {
        // Order sets precedence: a delivery that is both a holiday delivery and has pre-selected
        // meals gets the shifted label, not the pre-selected one.
        Upcoming -> when {
            isHolidayDelivery -> stringProvider.getString("homeMyDeliveries.status.shifted")
            isPreSelectedMeals -> stringProvider.getString("homeMyDeliveries.status.preSelectedMeals")
            else -> stringProvider.getString("homeMyDeliveries.status.mealsSelected")
        }

        is Donated -> stringProvider.getString("homeMyDeliveries.status.donated")
        is OnTheWay -> stringProvider.getString("homeMyDeliveries.status.onTheWay")
        is Packing -> stringProvider.getString("homeMyDeliveries.status.shippingSoon")
        is Paused,
        is UltimateUnpause -> stringProvider.getString("homeMyDeliveries.status.skipped")
        is ReadyForFeedback,
        is ReadyToCook -> stringProvider.getString("homeMyDeliveries.status.delivered")
        // Blocked, Undefined and Failed return an empty string instead of a key lookup, so callers
        // receive a blank label for them.
        Blocked,
        Undefined,
        is Failed -> ""
    }
}

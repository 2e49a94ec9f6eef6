/*
 * Chooses the text colour for a delivery status label, taking the same status and flags as the
 * status text mapper. Only an upcoming delivery looks at the holiday and pre-selected flags; every
 * other status maps to a fixed colour.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import androidx.compose.ui.graphics.Color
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
import com.zendemex.design.foundation.ZestColor
import javax.inject.Inject

class HomeDeliveryStatusColorMapper @Inject constructor() {

    fun apply(
        deliveryStatus: DeliveryStatus,
        isHolidayDelivery: Boolean,
        isPreSelectedMeals: Boolean
    ): Color {
        // The when is used as an expression without an else, so it must cover every status; adding
        // a status to the type makes this fail to compile until it is given a colour.
        return when (deliveryStatus) {
            Upcoming -> when {
                // Either flag alone is enough for the warning colour, which lines up with the text
                // mapper giving those upcoming deliveries their own labels.
                isHolidayDelivery || isPreSelectedMeals -> ZestColor.Functional.warning600
                else -> ZestColor.Functional.neutral800
            }

            is Paused, is UltimateUnpause -> ZestColor.Functional.error600
            is OnTheWay, is Donated, is Failed, is Packing, is ReadyForFeedback, is ReadyToCook,
            Blocked, Undefined -> ZestColor.Functional.neutral800
        }
    }
}

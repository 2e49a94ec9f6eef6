/*
 * Chooses the header date icon style from the delivery status. Upcoming, packing, on-the-way and
 * both ready states render active; paused, donated, ultimate unpause, blocked, failed and
 * undefined render disabled.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original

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
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Upcoming
import com.zendemex.design.component.calendaricon.StyleConfiguration
import javax.inject.Inject

class HomeDeliveryHeaderDateStyleMapper @Inject constructor() {

    fun apply(deliveryStatus: DeliveryStatus): StyleConfiguration {
        // With no else branch, every status has to be listed in one of the two groups, so a new
        // status fails compilation until it is styled.
        return when (deliveryStatus) {
            Upcoming,
            is OnTheWay,
            is Packing,
            is ReadyToCook,
            is ReadyForFeedback,
            -> StyleConfiguration.active

            is Paused,
            is Donated,
            is UltimateUnpause,
            Blocked,
            is Failed,
            DeliveryStatus.Undefined,
            -> StyleConfiguration.disabled
        }
    }
}

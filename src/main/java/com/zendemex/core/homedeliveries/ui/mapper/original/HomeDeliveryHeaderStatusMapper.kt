/*
 * Resolves the localised status title for the home delivery header, using one string key per
 * delivery status. Several statuses share a key, so the title alone cannot always tell them apart.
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
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryHeaderStatusMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(deliveryStatus: DeliveryStatus): String {
        // With no else branch, the when has to cover every status, so a new status needs a title
        // before this compiles.
        return when (deliveryStatus) {
            // Packing uses the scheduled title, and ReadyToCook and ReadyForFeedback both use the
            // delivered title.
            Upcoming -> stringProvider.getString("deliveryStatus.upcoming.title")
            is OnTheWay -> stringProvider.getString("deliveryStatus.delivering.title")
            is Packing -> stringProvider.getString("deliveryStatus.scheduled.title")
            is ReadyToCook -> stringProvider.getString("deliveryStatus.delivered.title")
            is ReadyForFeedback -> stringProvider.getString("deliveryStatus.delivered.title")
            is Paused -> stringProvider.getString("deliveryStatus.skipped.title")
            is Donated -> stringProvider.getString("deliveryStatus.donated.title")
            is UltimateUnpause -> stringProvider.getString("deliveryStatus.ultimateunpause.title")
            // Blocked and Undefined share the no-delivery title.
            Blocked -> stringProvider.getString("deliveryStatus.noDelivery.title")
            is Failed -> stringProvider.getString("deliveryStatus.failed.title")
            DeliveryStatus.Undefined -> stringProvider.getString("deliveryStatus.noDelivery.title")
        }
    }
}

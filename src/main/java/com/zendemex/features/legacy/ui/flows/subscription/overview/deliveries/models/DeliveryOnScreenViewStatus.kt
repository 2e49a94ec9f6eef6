package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus

/**
 * What a week shows on top of its page when opened: the early check-in or the delivery check-in.
 */
sealed class DeliveryOnScreenViewStatus {

    data class EarlyCheckIn(val status: MyDeliveriesEarlyCheckInStatus) : DeliveryOnScreenViewStatus()

    data class DeliveryCheckIn(val status: MyDeliveriesDeliveryCheckInStatus) : DeliveryOnScreenViewStatus()
}

package com.zendemex.domain.reactivation.usecase

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/**
 * The first of these weeks (in date order) whose delivery still runs, not yet prepared; null when
 * there is none.
 */
internal fun List<DeliveryDate>.getNextAvailableActiveDate(): DeliveryDate? =
    firstOrNull { it.status == DeliveryDate.Status.RUNNING && it.state == DeliveryDate.State.RUNNING }

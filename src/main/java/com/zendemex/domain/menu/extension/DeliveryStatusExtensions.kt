package com.zendemex.domain.menu.extension

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/** A paused (skipped) or donated week: nothing of its menu is delivered. */
fun DeliveryDate.Status.isPausedOrDonatedWeek(): Boolean =
    this == DeliveryDate.Status.PAUSED || this == DeliveryDate.Status.DONATED

package com.zendemex.core.mymenu.deliveries.api.domain

/**
 * Whether the deliveries tab shows the modularised My Menu screen instead of the legacy My
 * deliveries screen.
 */
interface IsMyMenuDeliveriesEnabled {
    operator fun invoke(): Boolean
}

/*
 * Defines the two commands for this screen. Each one carries the week id and date strings that its
 * middleware passes on.
 */
package com.zendemex.features.ultimateunpause.ui.model

import com.zendemex.route.EditDeliveryRoute

sealed class Command {
    data class LoadInitialData(
        val weekId: String,
        val currentDeliveryDate: String,
        val firstAvailableDeliveryDate: String,
        val entryPoint: EditDeliveryRoute.EntryPoint,
        val isLaunchByBanner: Boolean
    ) : Command()

    /**
     * The middleware reads the cut-off date from the week itself rather than from this command.
     */
    data class LoadSuccessData(
        val weekId: String,
        val cutOffDate: String,
        val newDate: String,
        val deliveryTo: String,
        val deliveryFrom: String
    ) : Command()
}

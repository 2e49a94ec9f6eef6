package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens self reporting of a delivery problem for [selectedDeliveryDate] (none: let the user choose).
 */
data class SeamlessSelfReportingRoute(
    val selectedDeliveryDate: String?,
) : Route, Serializable

package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the reschedule sheet of week [weekId], entered from [entryPoint].
 */
data class SeamlessRescheduleRoute(
    val weekId: String,
    val entryPoint: EditDeliveryRoute.EntryPoint,
) : Route

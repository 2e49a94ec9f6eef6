package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the unpause sheet of week [weekId], entered from [entryPoint].
 */
data class UltimateUnpauseRoute(
    val weekId: String,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val currentDeliveryDate: String,
    val firstAvailableDeliveryDate: String,
    val isMovableWeek: Boolean,
) : Route

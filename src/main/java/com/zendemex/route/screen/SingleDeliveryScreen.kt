/*
 * Serializable screen for a week id, optionally carrying a single-delivery deep-link action (null
 * when none).
 */
package com.zendemex.route.screen

import com.zendemex.navigation.Screen
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import java.io.Serializable

data class SingleDeliveryScreen(
    val weekId: String,
    val deeplinkAction: SingleDeliveryAction?
) : Screen, Serializable {
    companion object
}

/*
 * Commands for the single delivery screen, each keyed by a week id string; only the initial data
 * load also carries an optional deeplink action.
 */
package com.zendemex.singledelivery.ui.model

import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

sealed class SingleDeliveryCommand {

    internal data class LoadInitialData(val weekId: String, val deeplinkAction: SingleDeliveryAction?) :
        SingleDeliveryCommand()

    data class SubscribeToDeepLinks(val weekId: String) : SingleDeliveryCommand()

    data class LoadNavBarActions(val weekId: String) : SingleDeliveryCommand()
}

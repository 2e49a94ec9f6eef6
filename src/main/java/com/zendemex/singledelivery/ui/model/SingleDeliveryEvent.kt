/*
 * Events for the single delivery screen: Ui events arrive from the screen with a week id, while
 * Internal events, visible only inside the module, carry loaded or updated models and nav bar
 * actions.
 */
package com.zendemex.singledelivery.ui.model

import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

sealed class SingleDeliveryEvent {

    sealed class Ui : SingleDeliveryEvent() {

        data class Init(val weekId: String, val deeplinkAction: SingleDeliveryAction?) : Ui()

        data class WeekUpdated(val weekId: String) : Ui()
    }

    internal sealed class Internal : SingleDeliveryEvent() {

        data class InitialDataLoaded(
            val uiModel: SingleDeliveryUiModel,
        ) : Internal()

        data class DeeplinkUpdated(
            val uiModel: SingleDeliveryUiModel,
        ) : Internal()

        /**
         * Has no payload, so it is one shared instance.
         */
        data object Ignored : Internal()

        data class NavBarActionsUpdated(
            val navBarActions: List<NavBarActionButton>,
        ) : Internal()
    }
}

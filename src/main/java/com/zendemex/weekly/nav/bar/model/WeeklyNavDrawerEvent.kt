/*
 * Splits drawer events into Internal ones, which carry loaded data or tracking completion, and Ui
 * ones, which carry user input. Each Ui event holds the same payload as one of the drawer
 * commands.
 */
package com.zendemex.weekly.nav.bar.model

import com.zendemex.weekly.nav.api.WeeklyDrawerItemUiModel

internal sealed class WeeklyNavDrawerEvent {

    sealed class Internal : WeeklyNavDrawerEvent() {

        /**
         * Delivers the drawer model and the delivery-weeks item model together in one event.
         */
        data class InitialDataLoaded(
            val uiModel: WeeklyNavDrawerUiModel,
            val deliveryWeeksUiModel: WeeklyDrawerItemUiModel
        ) : Internal()

        /**
         * Marks that tracking of the past-deliveries click has finished, with no data attached.
         */
        data object ViewPastDeliveriesClickedTrackingComplete : Internal()

        data object Ignore : Internal()
    }

    sealed class Ui : WeeklyNavDrawerEvent() {

        data class Init(
            val weekArray: List<String>
        ) : Ui()

        data class WeekSelected(
            val weekId: String
        ) : Ui()

        data class ViewPastDeliveriesClicked(
            val screenName: String
        ) : Ui()
    }
}

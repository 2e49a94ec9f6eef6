/*
 * Defines three drawer commands: loading initial data from a list of week strings, tracking a
 * selected week id, and tracking a past-deliveries click by screen name.
 */
package com.zendemex.weekly.nav.bar.model

internal sealed class WeeklyNavDrawerCommand {

    data class LoadInitialData(
        val weekArray: List<String>
    ) : WeeklyNavDrawerCommand()

    data class TrackWeekSelected(
        val weekId: String
    ) : WeeklyNavDrawerCommand()

    data class TrackPastDeliveriesClicked(
        val screenName: String
    ) : WeeklyNavDrawerCommand()
}

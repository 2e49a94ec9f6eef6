/*
 * Closed set of commands; all but LoadInitialData carry EventData.
 */
package com.zendemex.features.holidayshift.ui.model

sealed class Command {

    data class AcceptSchedule(val deliveryDateId: String, val confirmData: ConfirmData, val eventData: EventData) : Command()
    /**
     * eventData is private, so callers can't read it, yet it still counts in equals and toString.
     */
    data class CompleteRescheduled(val confirmData: ConfirmData, private val eventData: EventData) : Command()
    data class ConfirmSchedule(val eventData: EventData) : Command()
    data class OpenReschedule(
        val isPaused: Boolean,
        val deliveryDateId: String,
        val eventData: EventData
    ) : Command()

    data class LoadInitialData(val deliveryDateId: String) : Command()
}

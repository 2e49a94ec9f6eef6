package com.zendemex.feature.editdelivery.reschedule.ui.screen

import com.zendemex.design.component.calendaricon.CalendarIconTestTags

/**
 * Test tags of the reschedule sheet.
 */
@Suppress("FunctionNaming")
object RescheduleDeliveryTag {
    /** The day icons; each one's content description is its place in the list. */
    fun CalendarIcon(): CalendarIconTestTags = CalendarIconTestTags(prefix = "RESCHEDULE_DELIVERY_CALENDAR_ICON")

    object ConfirmationButton {
        fun Cancel(): String = "reschedule_delivery_cancel"
        fun Next(): String = "reschedule_delivery_next"
    }
}

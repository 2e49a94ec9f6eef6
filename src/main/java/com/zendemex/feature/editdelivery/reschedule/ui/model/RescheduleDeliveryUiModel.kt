package com.zendemex.feature.editdelivery.reschedule.ui.model

import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.dropdown.DropdownItem
import java.util.Locale

/**
 * The reschedule sheet: the days of the week a delivery can move to ([dateSelector], dates as
 * epoch milliseconds of the day), the slots of the chosen day ([timeSelector], each item's value
 * its slot handle) and the price note of the chosen slot ([userMessage], null when it costs nothing
 * extra).
 */
data class RescheduleDeliveryUiModel(
    val title: String,
    val dateSelector: DateSelector,
    val timeSelector: TimeSelector,
    val locale: Locale,
    val cancelButtonText: String,
    val nextButtonText: String,
    val userMessage: String?,
) {
    val priceInfo: String get() = userMessage.orEmpty()

    data class DateSelector(
        val title: String,
        val options: List<DateOption>,
        val selectedOption: Long,
    ) {
        data class DateOption(val date: Long, val isAvailable: Boolean) {
            /** Calendar icon colours of an offered, chosen or not offered day. */
            object Style {
                val available: StyleConfiguration = StyleConfiguration.active
                val selected: StyleConfiguration = StyleConfiguration.active
                val unavailable: StyleConfiguration = StyleConfiguration.disabled
            }
        }
    }

    data class TimeSelector(
        val title: String,
        val items: List<DropdownItem>,
        val selectedItem: DropdownItem?,
        val textFieldLabel: String,
    )

    companion object {
        val EMPTY = RescheduleDeliveryUiModel(
            title = "",
            dateSelector = DateSelector("", emptyList(), 0L),
            timeSelector = TimeSelector("", emptyList(), null, ""),
            locale = Locale.getDefault(),
            cancelButtonText = "",
            nextButtonText = "",
            userMessage = null,
        )
    }
}

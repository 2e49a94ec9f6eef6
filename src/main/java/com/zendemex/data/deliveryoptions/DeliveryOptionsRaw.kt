/*
 * The delivery options answer: a list of days, each with its week, date, holiday flag and slots; a
 * missing list decodes as empty.
 */
package com.zendemex.data.deliveryoptions

import kotlinx.serialization.Serializable

/**
 * The delivery days and slots as the delivery options endpoint sends them.
 */
@Serializable
data class DeliveryOptionsRaw(val days: List<Day> = emptyList()) {

    /**
     * week and date have no defaults, so a day without either fails to decode.
     */
    @Serializable
    data class Day(
        val week: String,
        val date: String,
        val isHoliday: Boolean = false,
        val options: List<Option> = emptyList(),
    )

    @Serializable
    data class Option(
        val handle: String,
        val deliveryDay: Int = 0,
        val deliveryFrom: String = "",
        val deliveryTo: String = "",
        val priceInCents: Int = 0,
        val utilization: String = "LOW",
        val cutoffDate: String = "",
        val available: Boolean = true,
    )
}

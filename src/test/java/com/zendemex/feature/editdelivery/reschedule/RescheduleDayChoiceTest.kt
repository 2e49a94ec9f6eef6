/*
 * Unit tests of ChangeDeliveryDateTimeMapper on three fixed days. The first day's only slot is
 * past its cut-off, the second has two open slots of which one is priced 499, and the third has no
 * slots. Cut-offs are computed from the current time, so the split between open and closed slots
 * holds on any run date.
 */
package com.zendemex.feature.editdelivery.reschedule

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeWindowOption
import com.zendemex.domain.delivery.model.getOptionsForDate
import com.zendemex.domain.delivery.model.timestamp
import com.zendemex.domain.delivery.options.model.UtilizationFactor
import com.zendemex.feature.editdelivery.reschedule.ui.mapper.ChangeDeliveryDateTimeMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The reschedule sheet's day choice: which days it offers, which one is chosen, the slots it lists and their fee.
 */
class RescheduleDayChoiceTest {

    private val strings = object : StringProvider {
        // Only keys ending in additionalprices get a real template, so priceInfo can be compared
        // as text; every other lookup returns its key.
        override fun getString(key: String) = if (key.endsWith("additionalprices")) "Extra delivery fee: [PRICE]" else key
        override fun getString(key: String, vararg objects: Any) = key
        override fun getQuantityString(key: String, count: Int) = key
        override fun getQuantityString(key: String, count: Int, vararg objects: Any) = key
    }
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    /**
     * Three days ahead of and one day behind the current UTC time, in the offset format the slot
     * cut-offs use.
     */
    private val open = OffsetDateTime.now(ZoneOffset.UTC).plusDays(3).format(format)
    private val passed = OffsetDateTime.now(ZoneOffset.UTC).minusDays(1).format(format)

    private fun slot(handle: String, cutoff: String, price: Int? = null) =
        DeliveryOneOffChangeWindowOption(handle, "08:00", "12:00", price, cutoff, UtilizationFactor.LOW, false)

    private val days = listOf(
        DeliveryOneOffChangeDayOption("2027-01-05T00:00:00Z", 2, Country("US", "en", "en-US"), listOf(slot("TUE", passed))),
        DeliveryOneOffChangeDayOption("2027-01-06T00:00:00Z", 3, Country("US", "en", "en-US"), listOf(slot("WED-AM", open), slot("WED-PM", open, 499))),
        DeliveryOneOffChangeDayOption("2027-01-07T00:00:00Z", 4, Country("US", "en", "en-US"), emptyList()),
    )

    @Test
    fun `only days with a slot still open are offered and the current slot's day is chosen`() {
        val model = ChangeDeliveryDateTimeMapper(strings).apply("WED-PM", days, "", false, open)

        // A day counts as available only with a slot still before its cut-off: the first day's
        // slot has passed and the third day has none.
        assertEquals(listOf(false, true, false), model.dateSelector.options.map { it.isAvailable })
        assertEquals(days[1].timestamp(), model.dateSelector.selectedOption)
        assertEquals(listOf("WED-AM", "WED-PM"), model.timeSelector.items.map { it.value })
        assertEquals("WED-PM", model.timeSelector.selectedItem?.value)
        // The selected slot's price of 499 is shown as 4.99 in place of [PRICE].
        assertEquals("Extra delivery fee: 4.99", model.priceInfo)
    }

    @Test
    fun `a slot of no day chooses nothing and a day is found by its date`() {
        val model = ChangeDeliveryDateTimeMapper(strings).apply("", days, "", false, open)

        // An empty handle matches no day's slot, so the selected date falls back to 0 and no slot
        // or fee is chosen.
        assertEquals(0L, model.dateSelector.selectedOption)
        assertNull(model.timeSelector.selectedItem)
        assertEquals("", model.priceInfo)
        // getOptionsForDate finds a day by its timestamp even when that day has no slots, and it
        // returns null for a timestamp that no day has.
        assertEquals(days[2], days.getOptionsForDate(days[2].timestamp()))
        assertNull(days.getOptionsForDate(0L))
    }
}

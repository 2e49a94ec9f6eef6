package com.zendemex.feature.editdelivery.reschedule.ui.mapper

import com.zendemex.design.component.dropdown.DropdownItem
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeWindowOption
import com.zendemex.domain.delivery.model.getWindow
import com.zendemex.domain.delivery.model.timestamp
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

/**
 * The reschedule sheet for a week's [days] with the slot [selectedHandle] chosen: every day as a
 * calendar icon (offered while it has a slot whose cut-off has not passed), the chosen slot's day
 * selected, the slots of that day in the time list and the extra fee of the chosen slot.
 */
class ChangeDeliveryDateTimeMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    fun apply(
        selectedHandle: String,
        days: List<DeliveryOneOffChangeDayOption>,
        title: String,
        hasRtePlan: Boolean,
        cutoffDate: String,
    ): RescheduleDeliveryUiModel {
        val selectedDay = days.firstOrNull { it.getWindow(selectedHandle) != null }
        val selectedWindow = selectedDay?.getWindow(selectedHandle)
        val now = OffsetDateTime.now()
        return RescheduleDeliveryUiModel(
            title = title.ifEmpty {
                stringProvider.getString(if (hasRtePlan) "mydeliveries.manageweek.changeday.title.rte" else "mydeliveries.manageweek.changeday.title")
            },
            dateSelector = RescheduleDeliveryUiModel.DateSelector(
                title = stringProvider.getString("mydeliveries.manageweek.changeday.possibledays"),
                options = days.map { day ->
                    RescheduleDeliveryUiModel.DateSelector.DateOption(
                        date = day.timestamp(),
                        isAvailable = day.windows.any { it.isOpen(now, cutoffDate) },
                    )
                },
                selectedOption = selectedDay?.timestamp() ?: 0L,
            ),
            timeSelector = RescheduleDeliveryUiModel.TimeSelector(
                title = stringProvider.getString("mydeliveries.manageweek.changeday.possiblewindows"),
                items = selectedDay?.windows.orEmpty().map { it.toDropdownItem() },
                selectedItem = selectedWindow?.toDropdownItem(),
                textFieldLabel = stringProvider.getString("mydeliveries.manageweek.changeday.possiblewindows"),
            ),
            locale = Locale.getDefault(),
            cancelButtonText = stringProvider.getString("mydeliveries.manageweek.cancel"),
            nextButtonText = stringProvider.getString("mydeliveries.manageweek.next"),
            userMessage = selectedWindow?.price?.let { priceText(stringProvider, it) },
        )
    }

    /** A slot can be chosen until its own cut-off, or the week's when it names none. */
    private fun DeliveryOneOffChangeWindowOption.isOpen(now: OffsetDateTime, weekCutoff: String): Boolean =
        parse(cutoffDate.ifEmpty { weekCutoff })?.isAfter(now) ?: true

    private fun DeliveryOneOffChangeWindowOption.toDropdownItem() = DropdownItem("$deliveryFrom - $deliveryTo", handle)

    companion object {
        private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")

        fun parse(date: String): OffsetDateTime? =
            runCatching { OffsetDateTime.parse(date, DATE_TIME) }.getOrNull()
                ?: runCatching { OffsetDateTime.parse(date) }.getOrNull()

        /** "Extra delivery fee: 4.99" of a price in cents. */
        fun priceText(stringProvider: StringProvider, cents: Int): String =
            stringProvider.getString("mydeliveries.manageweek.changeday.additionalprices")
                .replace("[PRICE]", String.format(Locale.ROOT, "%.2f", cents / 100.0))
    }
}

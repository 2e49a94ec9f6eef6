/*
 * Turns one-off change-day options into ChangeDayOptionModel items for display, one per option and
 * in the same order. Each model gets an enabled flag and selection, a delivery-window handle, a
 * localized short weekday and month name, the day of month and a formatted price. Weekday and
 * month names come from DateTimeUtils using the option's country language.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.extensions.toZonedDateTime
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel
import javax.inject.Inject

class ChangeDayMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils
) {
    fun toChangeDayUiModel(
        oneOffChangeDays: List<DeliveryOneOffChangeDayOption>,
        selectedDeliveryOptionHandle: String
    ) = oneOffChangeDays.map { oneOffChangeDay ->
        createChangeDayOptionModel(
            oneOffChangeDay = oneOffChangeDay,
            selectedDeliveryOptionHandle = selectedDeliveryOptionHandle
        )
    }

    private fun createChangeDayOptionModel(
        oneOffChangeDay: DeliveryOneOffChangeDayOption,
        selectedDeliveryOptionHandle: String
    ) = ChangeDayOptionModel(
        isEnabled = oneOffChangeDay.windows.isNotEmpty(),
        handle = getHandle(oneOffChangeDay),
        dayWeek = getShortDayWeek(oneOffChangeDay).uppercase(),
        dayMonth = oneOffChangeDay.date.toZonedDateTime().dayOfMonth.toString(),
        month = getMonthName(oneOffChangeDay),
        price = getFormattedPrice(oneOffChangeDay),
        isSelected = oneOffChangeDay.windows.find { it.handle == selectedDeliveryOptionHandle } != null
    )

    private fun getHandle(oneOffChangeDay: DeliveryOneOffChangeDayOption): String {
        if (oneOffChangeDay.windows.isEmpty()) return ""
        // Prefers the window flagged as selected and otherwise uses the first window.
        return oneOffChangeDay.windows.find { it.isSelected }?.handle ?: oneOffChangeDay.windows.first().handle
    }

    /**
     * The EEE pattern gives the medium weekday name, which the caller uppercases.
     */
    private fun getShortDayWeek(oneOffChangeDay: DeliveryOneOffChangeDayOption) =
        dateTimeUtils.getDayName(
            dayOfWeek = oneOffChangeDay.deliveryDay,
            language = oneOffChangeDay.country.language,
            dayNamePattern = DAY_OF_WEEK_MEDIUM
        )

    private fun getMonthName(oneOffChangeDay: DeliveryOneOffChangeDayOption): String {
        val zonedDateTime = oneOffChangeDay.date.toZonedDateTime()
        return dateTimeUtils.getMonthName(
            monthOfYear = zonedDateTime.month.value,
            language = oneOffChangeDay.country.language,
            monthNamePattern = MONTH_MEDIUM
        )
    }

    /**
     * The price always comes from the first window. It is truncated to Int and divided by 100, so
     * 499 is passed as 4.99 with decimals hidden. A null price gives an empty string.
     */
    private fun getFormattedPrice(oneOffChangeDay: DeliveryOneOffChangeDayOption): String {
        return if (oneOffChangeDay.windows.isNotEmpty()) {
            oneOffChangeDay.windows.first().price?.toInt()?.let {
                oneOffChangeDay.country.formatMoney(it / 100F, showDecimals = false)
            }.orEmpty()
        } else {
            ""
        }
    }

    companion object {
        private const val DAY_OF_WEEK_MEDIUM = "EEE"
        private const val MONTH_MEDIUM = "MMM"
    }
}

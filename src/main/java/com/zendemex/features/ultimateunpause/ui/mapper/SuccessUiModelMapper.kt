/*
 * Builds the success dialog model shown after a new delivery date is chosen. The subtitle has two
 * lines. The first describes the new date and its time window, and the second is either a cutoff
 * notice or a future-deliveries notice, chosen by isMissingDelivery. Localized strings come from
 * StringProvider with their bracketed placeholders replaced. Dates and hours are formatted by
 * DeliveryFormatter, and the weekday name comes from DateTimeUtils.
 */
package com.zendemex.features.ultimateunpause.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.ultimateunpause.R
import com.zendemex.features.ultimateunpause.ui.model.Dismiss
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class SuccessUiModelMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider
) {
    fun apply(
        cutoffDate: String,
        newDate: String,
        deliveryTo: String,
        deliveryFrom: String,
        deliveryWeekday: Int,
        isMissingDelivery: Boolean,
        language: String
    ): EditDeliveryDialogUiModel {
        // The result takes the shape "<short new date>, <from>-<to>", with both hours passed
        // through the same country-based hour formatter.
        val formattedDateTime = getFormattedDate(
            newDate,
            "${deliveryFormatter.formatSpacedHourBasedOnCountry(deliveryFrom)}-${deliveryFormatter.formatSpacedHourBasedOnCountry(deliveryTo)}"
        )
        // When isMissingDelivery is false, the second line names the cutoff date and time, and
        // deliveryWeekday and language go unused. When it is true, cutoffDate is ignored.
        val deliveries = if (!isMissingDelivery) {
            getCutoffText(deliveryFormatter.formatDateShort(cutoffDate), getFormattedTime(cutoffDate))
        } else {
            getFutureDeliveriesText(deliveryWeekday, language)
        }

        // The icon and the primary button are passed by position. The button's action is Dismiss,
        // and a newline joins the description to the second line.
        return EditDeliveryDialogUiModel(
            R.drawable.ic_ultimate_unpause_success,
            title = stringProvider.getString("ultimate.unpause.success.title"),
            subtitle = "${getDescriptionText(formattedDateTime, isMissingDelivery)}\n$deliveries",
            EditDeliveryDialogUiModel.ButtonModel.Primary(stringProvider.getString("ultimate.unpause.success.button.v2"), Dismiss)
        )
    }

    /**
     * The two cases differ only in their string key, and both keys must contain [DATETIME] for the
     * time window to appear.
     */
    private fun getDescriptionText(
        formattedDateTime: String,
        isMissingDelivery: Boolean
    ) = stringProvider.getString(
        if (!isMissingDelivery) {
            "ultimate.unpause.success.description.v2"
        } else {
            "ultimate.unpause.success.description.cutoff.unlock_missing_week"
        }
    ).replace(DATETIME_PLACEHOLDER, formattedDateTime)

    private fun getFormattedDate(date: String, from2to: String) = "${deliveryFormatter.formatDateShort(date)}, $from2to"

    /**
     * This takes two passes: formatTime turns the cutoff date string into a time text, and that
     * text then gets the same country hour style as the delivery window.
     */
    private fun getFormattedTime(cutoffDate: String): String {
        val shortTime = deliveryFormatter.formatTime(cutoffDate)
        return deliveryFormatter.formatSpacedHourBasedOnCountry(shortTime)
    }

    private fun getCutoffText(
        cutoffDate: String,
        cutoffTime: String
    ) = stringProvider.getString("ultimate.unpause.success.description.cutoff.v2")
        .replace(DATE_PLACEHOLDER, cutoffDate)
        .replace(TIME_PLACEHOLDER, cutoffTime)

    /**
     * deliveryWeekday goes to getDayName unchanged, so its numbering has to match what
     * DateTimeUtils expects.
     */
    private fun getFutureDeliveriesText(
        deliveryWeekDay: Int,
        language: String
    ): String {
        val dayName = dateTimeUtils.getDayName(deliveryWeekDay, language)
        return stringProvider.getString("ultimate.unpause.success.description.future_deliveries")
            .replace(DAY_PLACEHOLDER, dayName)
    }

    /**
     * These are the tokens the localized strings are expected to contain. A token absent from a
     * translation is simply left out of the result.
     */
    private companion object {
        const val DATE_PLACEHOLDER = "[DATE]"
        const val TIME_PLACEHOLDER = "[TIME]"
        const val DAY_PLACEHOLDER = "[DAY]"
        const val DATETIME_PLACEHOLDER = "[DATETIME]"
    }
}

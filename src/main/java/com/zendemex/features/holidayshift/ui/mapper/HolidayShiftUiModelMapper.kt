/*
 * Builds the dialog model that asks the user to accept a moved delivery or pick another slot.
 * apply flattens RescheduleDeliveryDayInfo into plain strings, and toHolidayBannerModel assembles
 * the model from string-provider texts with placeholders filled in. The primary button emits
 * Action.Accept. The secondary button emits Action.OpenReschedule, carrying week and subscription
 * ids plus a fixed reschedule destination. A flag chooses between two images.
 */
package com.zendemex.features.holidayshift.ui.mapper

import javax.inject.Inject
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.features.holidayshift.R
import com.zendemex.features.holidayshift.domain.RescheduleDeliveryDayInfo
import com.zendemex.features.holidayshift.ui.model.Action
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditDeliveryRoute

class HolidayShiftUiModelMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider
) {
    /**
     * The regular date, the holiday date and the delivery window all come from the nested
     * deliveryDate object. weekDay comes from holidayWeekDay.
     */
    fun apply(rescheduleDeliveryDayInfo: RescheduleDeliveryDayInfo) =
        rescheduleDeliveryDayInfo
            .run {
                toHolidayBannerModel(
                    weekId = weekId,
                    subscriptionId = subscriptionId,
                    deliveryDate = deliveryDate.defaultDeliveryDate,
                    holidayDeliveryDate = deliveryDate.holidayDelivery,
                    weekDay = holidayWeekDay,
                    deliveryFrom = deliveryDate.deliveryOption.deliveryFrom,
                    deliveryTo = deliveryDate.deliveryOption.deliveryTo,
                    isHolidayShiftSeasonalExperienceEnabled = isHolidayShiftSeasonalExperienceEnabled,
                )
            }

    private fun toHolidayBannerModel(
        weekId: String,
        subscriptionId: String,
        deliveryDate: String,
        holidayDeliveryDate: String,
        weekDay: String,
        deliveryFrom: String,
        deliveryTo: String,
        isHolidayShiftSeasonalExperienceEnabled: Boolean,
    ): EditDeliveryDialogUiModel {
        return with(stringProvider) {
            EditDeliveryDialogUiModel(
                avatarRes = getImageResId(isHolidayShiftSeasonalExperienceEnabled),
                title = getString("reschedule.changedelivery.title"),
                subtitle = getDescription(
                    deliveryDate = deliveryDate,
                    holidayDeliveryDate = holidayDeliveryDate,
                    deliveryFrom = deliveryFrom,
                    deliveryTo = deliveryTo
                ),
                primaryButton = EditDeliveryDialogUiModel.ButtonModel.Primary(
                    text = getPositiveButtonText(weekDay),
                    action = Action.Accept
                ),
                secondaryButton = EditDeliveryDialogUiModel.ButtonModel.Secondary(
                    text = getString("reschedule.changedelivery.cancelButton"),
                    action = getOpenRescheduleAction(weekId, subscriptionId)
                )
            )
        }
    }

    /**
     * The destination title reuses the cancel-button string, so the button label and the
     * reschedule screen title show the same text. The filter and entry point are fixed for every
     * call.
     */
    private fun getOpenRescheduleAction(weekId: String, subscriptionId: String): Action.OpenReschedule =
        Action.OpenReschedule(
            weekId = weekId,
            subscriptionId = subscriptionId,
            destination = EditDeliveryRoute.Destination.RescheduleDelivery(
                title = stringProvider.getString("reschedule.changedelivery.cancelButton"),
                utilizationFilter = EditDeliveryRoute.UtilizationFilter.LOW_HIGH
            ),
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES
        )

    /**
     * When the seasonal flag is true the winter image is used, otherwise the delay image.
     */
    private fun getImageResId(isHolidayShiftSeasonalExperienceEnabled: Boolean) =
        if (isHolidayShiftSeasonalExperienceEnabled) {
            R.drawable.ic_winter_box
        } else {
            R.drawable.ic_delay_delivery
        }

    /**
     * [DELIVERY_DATE] is filled with holidayWeekDay, not a formatted date, so the button names
     * only the day.
     */
    private fun getPositiveButtonText(weekDay: String) =
        stringProvider.getString("reschedule.changedelivery.positiveButton").replace(
            "[DELIVERY_DATE]",
            weekDay
        )

    /**
     * Both dates are reformatted from an ISO-like timestamp with a zone offset into a short
     * weekday, day and month form, then spliced into the description template.
     */
    private fun getDescription(
        deliveryDate: String,
        holidayDeliveryDate: String,
        deliveryFrom: String,
        deliveryTo: String
    ): String {
        val formatPattern = "EEE, dd MMM"
        // Input dates must match this pattern, with a literal T and a numeric offset. How a
        // non-matching string is handled depends on dateTimeUtils.reformatDate.
        val zoneDateFormat = "yyyy-MM-dd'T'HH:mm:ssZ"

        val humanReadableDeliveryDate =
            dateTimeUtils.reformatDate(deliveryDate, zoneDateFormat, formatPattern)
        val tillString = stringProvider.getString("reschedule.changedelivery.till")
        val humanReadableHolidayDeliveryDate =
            dateTimeUtils.reformatDate(holidayDeliveryDate, zoneDateFormat, formatPattern)

        // Dates are wrapped in <b> tags, so the subtitle holds HTML markup for the view to render.
        // A placeholder missing from the template is simply left unreplaced. For [TILL], a from of
        // "08:00", a to of "12:00" and a till text of "till" give " 08:00 till 12:00", with a
        // leading space.
        return stringProvider.getString("reschedule.changedelivery.description")
            .replace("[DELIVERY_DATE]", "<b>$humanReadableDeliveryDate</b>")
            .replace("[NEW_DATE]", "<b>$humanReadableHolidayDeliveryDate</b>")
            .replace("[TILL]", " $deliveryFrom $tillString $deliveryTo")
    }
}

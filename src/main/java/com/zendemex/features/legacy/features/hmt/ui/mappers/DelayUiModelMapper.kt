/*
 * Builds the delay notice's texts from the usual and holiday delivery dates, their weekdays and
 * the slot. The title key depends on whether the holiday repeats. The message takes five arguments
 * by position, and both buttons get fixed labels, the closing one offering another day.
 */
package com.zendemex.features.legacy.features.hmt.ui.mappers

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.hmt.ui.model.DelayDialogUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The delay notice: the usual day and the holiday day the delivery moves to, with its slot. A
 * holiday that comes back every year (the seasonal experience) has its own title.
 */
class DelayUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val dateTimeUtils: DateTimeUtils,
) {

    /**
     * MESSAGE_KEY gets, in order: usual weekday, usual date, new weekday, holiday date, slot. Both
     * dates go through DateTimeUtils with the pattern MMM d. The parameter order differs from
     * that: deliveryDateHoliday comes first here but fourth in the message. isRepeatedHoliday true
     * selects TITLE_REPEATED_KEY, false selects TITLE_KEY.
     */
    @Suppress("LongParameterList")
    fun toModel(
        deliveryDateHoliday: String,
        defaultDeliveryDate: String,
        deliveryWeekDay: String,
        nextDeliveryWeekDay: String,
        deliveryFrom: String,
        deliveryTo: String,
        isRepeatedHoliday: Boolean,
    ): DelayDialogUiModel = DelayDialogUiModel(
        title = stringProvider.getString(if (isRepeatedHoliday) TITLE_REPEATED_KEY else TITLE_KEY),
        subtitle = stringProvider.getString(
            MESSAGE_KEY,
            deliveryWeekDay,
            dateTimeUtils.getDateByTimezoneAndLocaleAndFormat(defaultDeliveryDate, "MMM d"),
            nextDeliveryWeekDay,
            dateTimeUtils.getDateByTimezoneAndLocaleAndFormat(deliveryDateHoliday, "MMM d"),
            deliveryFormatter.formatTimeSlot(deliveryFrom, deliveryTo),
        ),
        positiveActionButton = stringProvider.getString(ACCEPT_KEY),
        closeActionButton = stringProvider.getString(PICK_ANOTHER_DAY_KEY),
    )

    /**
     * closeActionButton carries PICK_ANOTHER_DAY_KEY, so the cancelling button of
     * DelayDeliveryView is labelled as choosing another day.
     */
    private companion object {
        const val TITLE_KEY = "hmt.reschedule.delay.title"
        const val TITLE_REPEATED_KEY = "hmt.reschedule.delay.title.repeated"
        const val MESSAGE_KEY = "hmt.reschedule.delay.message"
        const val ACCEPT_KEY = "hmt.reschedule.delay.accept"
        const val PICK_ANOTHER_DAY_KEY = "hmt.reschedule.delay.pickAnotherDay"
    }
}

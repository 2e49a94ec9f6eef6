/*
 * Maps the next week's details status to the deliveries screen's Expanded state, holding the
 * bottom sheet texts and the week's deliveryDateId. The delivery date is parsed from a timestamp
 * and formatted as weekday, short month and day, which replaces [date] in the title.
 * daysLeftUntilCutoff picks the plural form of the description and also replaces [days]. For
 * example, 1 day left gives the singular form with "1".
 */
package com.zendemex.features.legacy.features.checkin.early.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetUiModel
import com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model.MyDeliveriesEarlyCheckInUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The early check-in bottom sheet for the next week: its delivery day and the days left to change
 * it.
 */
class MyDeliveriesEarlyCheckInDetailsStatusMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
) {

    fun apply(item: MyDeliveriesEarlyCheckInStatus.Details): MyDeliveriesEarlyCheckInUiModel.Expanded {
        // Parsing uses DATE_FORMAT, so deliveryDate must have that shape, and the output pattern
        // is fixed, not taken from a localised string.
        val date = dateTimeUtils.dateToString(dateTimeUtils.fromString(item.deliveryDate, DATE_FORMAT), "EEEE, MMM d")
        return MyDeliveriesEarlyCheckInUiModel.Expanded(
            uiModel = EarlyCheckInBottomSheetUiModel(
                title = stringProvider.getString("earlyCheckIn.bottomSheet.title").replace("[date]", date),
                description = stringProvider.getQuantityString("earlyCheckIn.bottomSheet.description", item.daysLeftUntilCutoff)
                    .replace("[days]", item.daysLeftUntilCutoff.toString()),
                ctaText = stringProvider.getString("earlyCheckIn.bottomSheet.cta"),
            ),
            deliveryDateId = item.deliveryDateId,
        )
    }

    private companion object {
        /**
         * The pattern expects seconds followed by a numeric zone offset such as +0000.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}

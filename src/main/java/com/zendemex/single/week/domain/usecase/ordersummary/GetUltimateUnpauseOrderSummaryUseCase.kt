/*
 * Assembles OrderSummaryUiModel.UltimateUnpause for a week from its delivery status. The model
 * gets a fixed image and button text, a title chosen by the days left until the ultimate cutoff,
 * and a message built by GetUltimateUnpauseOrderSummaryDescriptionUseCase. The title and the
 * description each ask dateTimeUtils for the remaining days on their own.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel
import javax.inject.Inject

class GetUltimateUnpauseOrderSummaryUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider,
    private val getUltimateUnpauseOrderSummaryDescriptionUseCase: GetUltimateUnpauseOrderSummaryDescriptionUseCase,
) {

    /**
     * The week id goes into the model, and the first available delivery date is passed through
     * unformatted.
     */
    fun get(
        weekId: String,
        deliveryDate: String,
        deliveryStatus: DeliveryStatus.UltimateUnpause,
    ): OrderSummaryUiModel.UltimateUnpause {
        return OrderSummaryUiModel.UltimateUnpause(
            weekId = weekId,
            deliveryDate = deliveryDate,
            firstAvailableDeliveryDate = deliveryStatus.firstAvailableDeliveryDate,
            image = R.drawable.ic_person_with_opened_box,
            title = getTitle(deliveryStatus.ultimateCutoffDate),
            message = getUltimateUnpauseOrderSummaryDescriptionUseCase.get(deliveryStatus),
            primaryActionText = stringProvider.getString("myDeliveries.ultimateunpause.banner.button"),
        )
    }

    private fun getTitle(ultimateUnpauseCutoffDate: String): String {
        // There are three cases: 0 gives the last-day title, 1 gives the one-day title, and any
        // other count becomes the format argument of the multiple-days template, so 3 remaining
        // days yields that template filled with 3. The description only separates 0 from the rest,
        // so with 1 day left the one-day title appears beside the date-range description.
        return when (val remainingDays = dateTimeUtils.remainingDays(ultimateUnpauseCutoffDate)) {
            0 -> stringProvider.getString("myDeliveries.ultimateunpause.banner.title.lastDay")
            1 -> stringProvider.getString("myDeliveries.ultimateunpause.banner.title.oneDayRemaining")
            else -> stringProvider.getString(
                "myDeliveries.ultimateunpause.banner.title.multipleDaysRemaining",
                remainingDays,
            )
        }
    }
}

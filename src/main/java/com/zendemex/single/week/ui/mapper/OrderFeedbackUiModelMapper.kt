/*
 * Builds the post-delivery feedback block for a week. The dismissed flag picks between a need-help
 * button and a rating prompt with positive and negative buttons. Both variants carry a delivered
 * timestamp parsed from the delivery status when that status has a tracking date.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.toDate
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.ui.view.model.OrderFeedbackUiModel
import javax.inject.Inject

class OrderFeedbackUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils
) {

    /**
     * Each branch computes the delivered time separately; it is null unless the status is
     * ReadyToCook or ReadyForFeedback.
     */
    fun map(params: Params): OrderFeedbackUiModel =
        if (params.isFeedbackDismissed) {
            OrderFeedbackUiModel.NeedHelp(
                buttonText = stringProvider.getString(NEED_HELP_COPY_KEY),
                deliveredDate = params.deliveryStatus.getDeliveredTime()
            )
        } else {
            OrderFeedbackUiModel.Rating(
                title = stringProvider.getString(NEED_HELP_COPY_KEY),
                negativeButton = stringProvider.getString(RATING_NEGATIVE_COPY_KEY),
                positiveButton = stringProvider.getString(RATING_POSITIVE_COPY_KEY),
                deliveredDate = params.deliveryStatus.getDeliveredTime()
            )
        }

    private fun DeliveryStatus.getDeliveredTime(): Long? =
        when (this) {
            is DeliveryStatus.ReadyToCook -> stringDateToTimeStamp(this.deliveryTrackingDate)
            is DeliveryStatus.ReadyForFeedback -> stringDateToTimeStamp(this.deliveryTrackingDate)
            else -> null
        }

    /**
     * Parses the tracking date string with DETAIL_DATE_FORMAT and returns the resulting date's
     * time value; there is no catch here, so anything fromString throws reaches map's caller.
     */
    private fun stringDateToTimeStamp(date: String): Long = dateTimeUtils.fromString(date, DETAIL_DATE_FORMAT).toDate().time

    data class Params(
        val isFeedbackDismissed: Boolean,
        val deliveryStatus: DeliveryStatus
    )

    private companion object {
        private const val DETAIL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        private const val NEED_HELP_COPY_KEY = "newMyDeliveries.cta.needHelp"
        private const val RATING_POSITIVE_COPY_KEY = "newMyDeliveries.cta.allGood"
        private const val RATING_NEGATIVE_COPY_KEY = "newMyDeliveries.cta.hadIssues"
    }
}

/*
 * Builds the delivery header by mapping the DeliveryStatus held in a DeliveryHeaderInfo to one
 * DeliveryHeaderInfoUiModel variant. map is the only public entry point, and it dispatches to a
 * private builder for each status. The builders take texts from StringProvider and format dates
 * through DeliveryFormatter. For packing, on-the-way and delivered states, they hand the subtitle
 * to DeliveryTrackingTimeMessageMapper. Upcoming, paused and donated headers show the cut-off date
 * with an action button. The other handled states show the delivery date with a status label, and
 * any status not listed yields Empty.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.api.model.DeliveryHeaderInfoButtonConfig
import com.zendemex.single.week.api.model.DeliveryHeaderInfoStyle
import com.zendemex.single.week.api.model.DeliveryHeaderInfoUiModel
import com.zendemex.single.week.model.DeliveryHeaderInfo
import javax.inject.Inject

/**
 * Holds no state beyond its three injected helpers, so one instance can map any number of headers.
 */
class DeliveryHeaderInfoMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val deliveryTimeMessageMapper: DeliveryTrackingTimeMessageMapper,
) {

    fun map(model: DeliveryHeaderInfo): DeliveryHeaderInfoUiModel {
        // The status is bound to a local val so that smart casts expose the tracking time or date
        // carried by the Packing, OnTheWay, ReadyToCook and ReadyForFeedback variants.
        return when (val deliveryStatus = model.deliveryStatus) {
            is DeliveryStatus.UltimateUnpause -> {
                // This header needs nothing from the model, only the order title and default
                // style.
                getUltimateUnpauseDelivery()
            }
            is DeliveryStatus.Upcoming -> {
                getEditableDelivery(model)
            }
            is DeliveryStatus.Paused -> {
                getSkippedDelivery(model)
            }
            is DeliveryStatus.Donated -> {
                getDonatedDelivery(model)
            }
            is DeliveryStatus.Packing -> {
                getShippingSoonDelivery(
                    model,
                    deliveryTrackingTime = deliveryStatus.deliveryTrackingTime,
                )
            }
            is DeliveryStatus.OnTheWay -> {
                getOnTheWayDelivery(
                    model,
                    deliveryTrackingTime = deliveryStatus.deliveryTrackingTime,
                )
            }
            is DeliveryStatus.ReadyToCook -> {
                // ReadyToCook and ReadyForFeedback share one builder, so both render as the same
                // delivered header.
                getDeliveredDelivery(
                    model,
                    deliveryTrackingDate = deliveryStatus.deliveryTrackingDate,
                )
            }
            is DeliveryStatus.ReadyForFeedback -> {
                getDeliveredDelivery(
                    model,
                    deliveryTrackingDate = deliveryStatus.deliveryTrackingDate,
                )
            }
            else -> {
                // Every other DeliveryStatus subtype lands here and yields Empty rather than
                // throwing, so the header has no content for it.
                DeliveryHeaderInfoUiModel.Empty
            }
        }
    }

    /**
     * The subtitle shows the cut-off, with its time when next-day delivery applies, and the
     * outlined edit button carries a test tag for UI tests.
     */
    private fun getEditableDelivery(model: DeliveryHeaderInfo): DeliveryHeaderInfoUiModel {
        return DeliveryHeaderInfoUiModel.EditableDelivery(
            title = stringProvider.getString("myMenu.menuviewinterface.scheduled"),
            message = stringProvider.getString(
                "deliveryStatus.upcoming.subtitle",
                toFormattedDateAndTimeBasedOnCountry(model),
            ),
            style = DeliveryHeaderInfoStyle.Default,
            buttonStyle = DeliveryHeaderInfoButtonConfig(
                text = stringProvider.getString("myMenu.menuviewinterface.scheduled.editDelivery"),
                buttonStyle = DeliveryHeaderInfoButtonConfig.ButtonStyle.Outlined,
                testTag = "SingleWeekEditDelivery",
            ),
            orderTitle = stringProvider.getString("singleWeek.order.title"),
        )
    }

    private fun getUltimateUnpauseDelivery(): DeliveryHeaderInfoUiModel {
        return DeliveryHeaderInfoUiModel.UltimateUnpauseDelivery(
            title = stringProvider.getString("singleWeek.order.title"),
            style = DeliveryHeaderInfoStyle.Default,
        )
    }

    private fun getSkippedDelivery(model: DeliveryHeaderInfo): DeliveryHeaderInfoUiModel {
        // Unlike upcoming and donated, the skipped subtitle always shows the cut-off as a short
        // date without time, even for next-day delivery, and its unskip button is filled rather
        // than outlined.
        return DeliveryHeaderInfoUiModel.SkippedDelivery(
            title = stringProvider.getString("myMenu.menuviewinterface.skipped"),
            message = stringProvider.getString(
                "deliveryStatus.skipped.subtitle",
                toFormattedDate(model.cutOffDate),
            ),
            style = DeliveryHeaderInfoStyle.Skipped,
            buttonStyle = DeliveryHeaderInfoButtonConfig(
                text = stringProvider.getString("myMenu.menuviewinterface.skipped.unskip"),
                buttonStyle = DeliveryHeaderInfoButtonConfig.ButtonStyle.Filled,
                testTag = "SingleWeekUnskipDelivery",
            ),
            orderTitle = stringProvider.getString("singleWeek.order.title"),
        )
    }

    /**
     * Reuses the upcoming subtitle key and cut-off formatting. The button is built without a
     * testTag, unlike edit and unskip.
     */
    private fun getDonatedDelivery(model: DeliveryHeaderInfo): DeliveryHeaderInfoUiModel {
        return DeliveryHeaderInfoUiModel.DonatedDelivery(
            title = stringProvider.getString("deliveryStatus.donated.title"),
            message = stringProvider.getString(
                "deliveryStatus.upcoming.subtitle",
                toFormattedDateAndTimeBasedOnCountry(model),
            ),
            style = DeliveryHeaderInfoStyle.Default,
            buttonStyle = DeliveryHeaderInfoButtonConfig(
                text = stringProvider.getString("undonate"),
                buttonStyle = DeliveryHeaderInfoButtonConfig.ButtonStyle.Outlined,
            ),
            orderTitle = stringProvider.getString("singleWeek.order.title"),
        )
    }

    private fun getShippingSoonDelivery(
        model: DeliveryHeaderInfo,
        deliveryTrackingTime: DeliveryTrackingTime,
    ): DeliveryHeaderInfoUiModel {
        // Packing uses the same PostCutOffDelivery shape as on-the-way and delivered; only the
        // status label and the source of the subtitle differ.
        return DeliveryHeaderInfoUiModel.PostCutOffDelivery(
            deliveryDate = toFormattedDate(model.deliveryDate),
            status = stringProvider.getString("homeMyDeliveries.status.shippingSoon"),
            message = getMessage(deliveryTrackingTime),
            orderTitle = stringProvider.getString("singleWeek.order.title"),
        )
    }

    private fun getOnTheWayDelivery(
        model: DeliveryHeaderInfo,
        deliveryTrackingTime: DeliveryTrackingTime,
    ): DeliveryHeaderInfoUiModel {
        // The subtitle stays empty unless the tracking time carries an ETA; see getMessage.
        return DeliveryHeaderInfoUiModel.PostCutOffDelivery(
            deliveryDate = toFormattedDate(model.deliveryDate),
            status = stringProvider.getString("homeMyDeliveries.status.onTheWay"),
            message = getMessage(deliveryTrackingTime),
            orderTitle = stringProvider.getString("singleWeek.order.title"),
        )
    }

    private fun getDeliveredDelivery(
        model: DeliveryHeaderInfo,
        deliveryTrackingDate: String,
    ): DeliveryHeaderInfoUiModel {
        // The Delivered param makes the subtitle report how long ago the tracking date was: today
        // at a time, yesterday at a time, or a full date.
        return DeliveryHeaderInfoUiModel.PostCutOffDelivery(
            deliveryDate = toFormattedDate(model.deliveryDate),
            status = stringProvider.getString("homeMyDeliveries.status.delivered"),
            message = deliveryTimeMessageMapper.map(
                DeliveryTrackingTimeMessageMapper.Param.Delivered(
                    deliveryTrackingDate,
                ),
            ),
            orderTitle = stringProvider.getString("singleWeek.order.title"),
        )
    }

    /**
     * Formats a raw date string as a short date; it is used for both cut-off and delivery dates.
     */
    private fun toFormattedDate(date: String) =
        deliveryFormatter.formatDateShort(date)

    /**
     * Chooses the cut-off format from isNextDayDelivery: a short date with time when true, a plain
     * short date when false. The upcoming and donated subtitles both use it.
     */
    private fun toFormattedDateAndTimeBasedOnCountry(model: DeliveryHeaderInfo) =
        if (model.isNextDayDelivery) {
            deliveryFormatter.formatDateShortWithTime(model.cutOffDate)
        } else {
            toFormattedDate(model.cutOffDate)
        }

    /**
     * Only the WithEta variant yields text, built from the day distance between now and etaTime.
     * Every other tracking time gives an empty string, which PostCutOffDelivery still receives as
     * its message.
     */
    private fun getMessage(deliveryTrackingTime: DeliveryTrackingTime): String {
        return when (deliveryTrackingTime) {
            is DeliveryTrackingTime.WithEta ->
                deliveryTimeMessageMapper.map(
                    DeliveryTrackingTimeMessageMapper.Param.Delivering(
                        deliveryTime = deliveryTrackingTime.etaTime,
                    ),
                )
            else -> ""
        }
    }
}

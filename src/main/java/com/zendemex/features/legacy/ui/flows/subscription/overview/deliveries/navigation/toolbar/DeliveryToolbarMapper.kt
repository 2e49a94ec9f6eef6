/*
 * Converts a delivery-toolbar info object into a toolbar UI model by switching on its delivery
 * status and building a title and subtitle for that case. Most branches build a Regular model: the
 * title is a date run through the shared short-date formatter, and the subtitle comes from a
 * localized string key or from one of the injected message providers. Paused and ultimate-unpause
 * statuses go to their own mappers, except a skipped-store info, which is built here. The caller's
 * visibility flag is passed unchanged into each model this class constructs, while Undefined
 * returns the shared EMPTY constant instead.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.features.legacy.features.home.ui.util.getStringWithArgs
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.DelayedDeliveryMessageProvider
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.EarlyOrDelayedDeliveryMessageProvider
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.OnTheWayDeliveryMessageProvider
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.PackingDeliveryMessageProvider
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DeliveryToolbarMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val onTheWayDeliveryMessageProvider: OnTheWayDeliveryMessageProvider,
    private val delayedDeliveryMessageProvider: DelayedDeliveryMessageProvider,
    private val earlyOrDelayedDeliveryMessageProvider: EarlyOrDelayedDeliveryMessageProvider,
    private val packingDeliveryMessageProvider: PackingDeliveryMessageProvider,
    private val selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper,
    private val deliveryToolbarPausedModelMapper: DeliveryToolbarPausedModelMapper,
    private val deliveryToolbarUltimateUnpauseModelMapper: DeliveryToolbarUltimateUnpauseModelMapper,
) {
    /**
     * The when is used as an expression with no else branch, so it must cover every DeliveryStatus
     * subtype, and adding a new subtype fails compilation until a branch is added here.
     */
    fun toToolbarUiModel(model: DeliveryToolbarInfo, isToolbarVisible: Boolean): DeliveryToolbarUiModel {
        // Callers must pair a ReadyForFeedback status with a DeliveryToolbarInfo.ReadyForFeedback
        // info, because that branch casts the info without a check and throws ClassCastException
        // on any other subtype.
        return when (val status = model.deliveryStatus) {
            is DeliveryStatus.Delayed -> getDelayedModel(
                isToolbarVisible,
                status.deliveryDate,
                status.hasTracking,
                status.newDeliveryDate,
            )
            is DeliveryStatus.Early -> getEarlyModel(isToolbarVisible, status.newDeliveryDate)
            is DeliveryStatus.OnTheWay -> getOnTheWayModel(isToolbarVisible, status.deliveryDate, status.deliveryTrackingTime, status.hasTracking)
            is DeliveryStatus.Packing -> getPackingModel(isToolbarVisible, status.deliveryDate, status.deliveryTrackingTime, status.hasTracking)
            is DeliveryStatus.Blocked -> getBlockedModel(isToolbarVisible)
            is DeliveryStatus.Failed -> getFailedModel(isToolbarVisible)
            is DeliveryStatus.Paused -> getPausedModel(isToolbarVisible, model, status)
            is DeliveryStatus.ReadyForFeedback -> getFeedbackModel(isToolbarVisible, status.deliveryDate, (model as DeliveryToolbarInfo.ReadyForFeedback).areAllRecipesRated)
            is DeliveryStatus.ReadyToCook -> getReadyToCookModel(isToolbarVisible, status.deliveryDate)
            is DeliveryStatus.Upcoming -> getUpcomingModel(isToolbarVisible, status.cutoffDate, status.deliveryDate, model)
            is DeliveryStatus.Undefined -> DeliveryToolbarUiModel.EMPTY
            is DeliveryStatus.Donated -> getDonatedModel(isToolbarVisible, status.deliveryDate)
            is DeliveryStatus.UltimateUnpause -> deliveryToolbarUltimateUnpauseModelMapper.apply(isToolbarVisible, status)
        }
    }

    private fun getPausedModel(
        shouldShowToolbar: Boolean,
        model: DeliveryToolbarInfo,
        status: DeliveryStatus.Paused,
    ): DeliveryToolbarUiModel {
        // A skipped-store info takes priority over the paused status, and its subtitle uses the
        // info's own cutoff date rather than the status's.
        return if (model is DeliveryToolbarInfo.SkippedStore) {
            DeliveryToolbarUiModel.SkippedStore(
                shouldShowToolbar,
                stringProvider.getStringWithArgs(
                    "skippedStore.toolbar.unskipBy",
                    listOf(model.cutoffDate.formatDateShort()),
                ),
            )
        } else {
            // Every other info type gets the shared paused layout, so its title, subtitle and
            // unpause label come from the paused mapper.
            deliveryToolbarPausedModelMapper.apply(shouldShowToolbar, status)
        }
    }

    private fun getFeedbackModel(
        shouldShowToolbar: Boolean,
        deliveryDate: String,
        areAllRecipesRated: Boolean,
    ): DeliveryToolbarUiModel {
        // Only the subtitle depends on the rating state, so a fully rated delivery keeps the same
        // date title and just switches to the all-rated text.
        val subtitle = if (areAllRecipesRated) {
            stringProvider.getString("deliveryStatus.cooked.subtitle.allRated")
        } else {
            stringProvider.getString("deliveryStatus.cooked.subtitle")
        }

        return DeliveryToolbarUiModel.Regular(
            isVisible = shouldShowToolbar,
            title = deliveryDate.formatDateShort(),
            subtitle = subtitle,
        )
    }

    /**
     * The title uses the formatted date, but the message provider receives the raw date string
     * together with the tracking time and flag, so it does its own formatting if it needs to.
     */
    private fun getOnTheWayModel(
        shouldShowToolbar: Boolean,
        deliveryDate: String,
        deliveryTrackingTime: DeliveryTrackingTime,
        trackingAvailable: Boolean,
    ): DeliveryToolbarUiModel =
        DeliveryToolbarUiModel.Regular(
            shouldShowToolbar,
            deliveryDate.formatDateShort(),
            onTheWayDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, trackingAvailable),
        )

    private fun getReadyToCookModel(shouldShowToolbar: Boolean, deliveryDate: String): DeliveryToolbarUiModel {
        // The date is formatted once and reused, so the title and the date inside the subtitle
        // always show the same text.
        val titleDate = deliveryDate.formatDateShort()
        return DeliveryToolbarUiModel.Regular(
            isVisible = shouldShowToolbar,
            title = titleDate,
            subtitle = stringProvider.getString("deliveryStatus.delivered.subtitle", titleDate),
        )
    }

    /**
     * Unlike ready-to-cook, the donated subtitle is a fixed string with no date argument, so the
     * date appears only in the title.
     */
    private fun getDonatedModel(shouldShowToolbar: Boolean, deliveryDate: String): DeliveryToolbarUiModel {
        val titleDate = deliveryDate.formatDateShort()
        return DeliveryToolbarUiModel.Regular(
            isVisible = shouldShowToolbar,
            title = titleDate,
            subtitle = stringProvider.getString("deliveryStatus.donated.subtitle.postCutOff"),
        )
    }

    /**
     * Two dates are involved: the title shows the delivery date, and the subtitle embeds the
     * cutoff date, so a delivery due on one day with an earlier cutoff shows both.
     */
    private fun getUpcomingModel(
        shouldShowToolbar: Boolean,
        cutoffDate: String,
        deliveryDate: String,
        model: DeliveryToolbarInfo,
    ): DeliveryToolbarUiModel {
        val date = cutoffDate.formatDateShort()
        // Only Upcoming info carries an order summary, and other info types fall back to the EMPTY
        // summary, so the badge mapper always gets a non-null input.
        val selectedItems = if (model is DeliveryToolbarInfo.Upcoming) {
            model.editableOrderSummaryInfo
        } else {
            SummaryInfo.EditableOrderSummaryInfo.EMPTY
        }
        val upcomingSelectedItemsBadgeUiModel = selectedItemsBadgeUiModelMapper.toSelectedItemsBadgeUiModel(selectedItems)
        return DeliveryToolbarUiModel.Regular(
            isVisible = shouldShowToolbar,
            title = deliveryDate.formatDateShort(),
            subtitle = stringProvider.getString("deliveryStatus.upcoming.subtitle", date),
            selectedItemsBadgeUiModel = upcomingSelectedItemsBadgeUiModel,
        )
    }

    private fun getPackingModel(
        shouldShowToolbar: Boolean,
        deliveryDate: String,
        deliveryTrackingTime: DeliveryTrackingTime,
        trackingAvailable: Boolean,
    ): DeliveryToolbarUiModel =
        DeliveryToolbarUiModel.Regular(
            shouldShowToolbar,
            deliveryDate.formatDateShort(),
            packingDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, trackingAvailable),
        )

    /**
     * A blocked delivery has no date, so the title is a fixed no-delivery string and the subtitle
     * is left empty.
     */
    private fun getBlockedModel(shouldShowToolbar: Boolean): DeliveryToolbarUiModel =
        DeliveryToolbarUiModel.Regular(
            shouldShowToolbar,
            stringProvider.getString("deliveryStatus.noDelivery.title"),
            "",
        )

    /**
     * The failed state likewise shows no date, only a fixed title and subtitle.
     */
    private fun getFailedModel(shouldShowToolbar: Boolean): DeliveryToolbarUiModel =
        DeliveryToolbarUiModel.Regular(
            shouldShowToolbar,
            stringProvider.getString("deliveryStatus.failed.title"),
            stringProvider.getString("deliveryStatus.failed.subtitle"),
        )

    /**
     * The status's hasTracking arrives as trackingAvailable and its nullable newDeliveryDate as
     * trackingDeliveryDate.
     */
    private fun getDelayedModel(
        shouldShowToolbar: Boolean,
        deliveryDate: String,
        trackingAvailable: Boolean,
        trackingDeliveryDate: String?,
    ): DeliveryToolbarUiModel {
        // The title keeps the originally scheduled date, and the possibly null new date reaches
        // the user only through this message.
        val message = delayedDeliveryMessageProvider.get(trackingAvailable, true, trackingDeliveryDate)
        return DeliveryToolbarUiModel.Regular(
            shouldShowToolbar,
            deliveryDate.formatDateShort(),
            message,
        )
    }

    /**
     * The caller passes the status's newDeliveryDate here, so an early delivery's title shows the
     * new date, not the original one.
     */
    private fun getEarlyModel(shouldShowToolbar: Boolean, deliveryDate: String): DeliveryToolbarUiModel =
        DeliveryToolbarUiModel.Regular(
            shouldShowToolbar,
            deliveryDate.formatDateShort(),
            earlyOrDelayedDeliveryMessageProvider.get(deliveryDate, true),
        )

    /**
     * All titles and subtitle dates in this class go through this single helper, so changing the
     * date format needs only one edit.
     */
    private fun String.formatDateShort(): String = deliveryFormatter.formatDateShort(this)
}

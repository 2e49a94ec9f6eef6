/*
 * Turns the toolbar's delivery status into the header model shown above the menu. Each status
 * variant is routed to a builder that looks up a localised title and subtitle, picks a colour
 * resource and decides whether the tracking arrow shows. Paused and UltimateUnpause go to their
 * own mappers. Early, delayed, on-the-way and packing subtitles come from injected message
 * providers. Dates are shortened through the delivery formatter before they are placed into
 * strings, and every local builder attaches the same tracking-arrow accessibility text.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.DeliveryToolbarInfo
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DeliveryStateMapper @Inject constructor(
    private val ultimateUnpauseMapper: DeliveryStateUltimateUnpauseModelMapper,
    private val pausedStateMapper: DeliveryStatePausedUiModelMapper,
    private val deliveryFormatter: DeliveryFormatter,
    private val delayedDeliveryMessageProvider: DelayedDeliveryMessageProvider,
    private val earlyOrDelayedDeliveryMessageProvider: EarlyOrDelayedDeliveryMessageProvider,
    private val onTheWayDeliveryMessageProvider: OnTheWayDeliveryMessageProvider,
    private val packingDeliveryMessageProvider: PackingDeliveryMessageProvider,
    private val stringProvider: StringProvider,
) {
    fun toDeliveryStateModel(model: DeliveryToolbarInfo): MenuDeliveryBarUiModel {
        // The when has no else branch, so it must stay exhaustive over DeliveryStatus, and a new
        // variant will not compile until it is mapped. ReadyForFeedback reuses the delivered
        // layout with tracking forced off, and Undefined returns the shared EMPTY model.
        return when (val deliveryStatus = model.deliveryStatus) {
            is DeliveryStatus.Paused -> pausedStateMapper.apply(deliveryStatus)
            is DeliveryStatus.OnTheWay -> getOnTheWayModel(deliveryStatus.deliveryDate, deliveryStatus.deliveryTrackingTime, deliveryStatus.hasTracking)
            is DeliveryStatus.Packing -> getPackingModel(deliveryStatus.deliveryDate, deliveryStatus.deliveryTrackingTime, deliveryStatus.hasTracking)
            is DeliveryStatus.Donated -> getDonatedModel()
            is DeliveryStatus.ReadyForFeedback -> getReadyToCookModel(deliveryStatus.deliveryDate, false)
            is DeliveryStatus.ReadyToCook -> getReadyToCookModel(deliveryStatus.deliveryDate, deliveryStatus.hasTracking)
            is DeliveryStatus.Upcoming -> getUpcomingModel(deliveryStatus.cutoffDate)
            is DeliveryStatus.Failed -> getFailedModel(deliveryStatus.hasTracking)
            is DeliveryStatus.Delayed -> getDelayedModel(deliveryStatus.hasTracking, deliveryStatus.newDeliveryDate)
            is DeliveryStatus.Early -> getEarlyModel(deliveryStatus.hasTracking, deliveryStatus.newDeliveryDate)
            is DeliveryStatus.Undefined -> DeliveryStateUiModel.EMPTY
            is DeliveryStatus.Blocked -> getBlockedModel()
            is DeliveryStatus.UltimateUnpause -> ultimateUnpauseMapper.apply(deliveryStatus.showSkippedStateNewDesign)
        }
    }

    /**
     * The colour is fixed, the arrow follows hasTracking, and the subtitle wording depends on the
     * tracking time, which the on-the-way provider handles.
     */
    private fun getOnTheWayModel(deliveryDate: String, deliveryTrackingTime: DeliveryTrackingTime, hasTracking: Boolean): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.delivering.title")
        val message = onTheWayDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, hasTracking)
        return DeliveryStateUiModel(title, message, R.color.primary_600, hasTracking, getTrackingArrowAccessibility())
    }

    /**
     * The delivered subtitle embeds the delivery date in the formatter's short form; tracking is
     * shown only if the caller passes true.
     */
    private fun getReadyToCookModel(deliveryDate: String, hasTracking: Boolean): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.delivered.title")
        val message = stringProvider.getString("deliveryStatus.delivered.subtitle", deliveryDate.formatDate())
        return DeliveryStateUiModel(title, message, R.color.primary_600, hasTracking, getTrackingArrowAccessibility())
    }

    private fun getDonatedModel(): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.donated.title")
        val message = stringProvider.getString("deliveryStatus.donated.subtitle.postCutOff")
        return DeliveryStateUiModel(title, message, R.color.primary_600, false, getTrackingArrowAccessibility())
    }

    /**
     * Upcoming embeds the cutoff date, not a delivery date, and never shows tracking.
     */
    private fun getUpcomingModel(cutoffDate: String): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.upcoming.title")
        val message = stringProvider.getString("deliveryStatus.upcoming.subtitle", cutoffDate.formatDate())
        return DeliveryStateUiModel(title, message, R.color.primary_600, false, getTrackingArrowAccessibility())
    }

    private fun getPackingModel(deliveryDate: String, deliveryTrackingTime: DeliveryTrackingTime, hasTracking: Boolean): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.scheduled.title")
        val message = packingDeliveryMessageProvider.get(deliveryDate, deliveryTrackingTime, hasTracking)
        return DeliveryStateUiModel(title, message, R.color.primary_600, hasTracking, getTrackingArrowAccessibility())
    }

    private fun getBlockedModel(): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.noDelivery.title")
        // Blocked shows only a centred title in the error colour; the subtitle is a literal empty
        // string, not a looked-up one.
        return DeliveryStateUiModel(title, "", R.color.error_600, false, getTrackingArrowAccessibility(), isTitleCentered = true)
    }

    private fun getFailedModel(hasTracking: Boolean): DeliveryStateUiModel {
        val title = stringProvider.getString("deliveryStatus.failed.title")
        val message = stringProvider.getString("deliveryStatus.failed.subtitle")
        return DeliveryStateUiModel(title, message, R.color.error_600, hasTracking, getTrackingArrowAccessibility())
    }

    /**
     * Delayed and Early share one builder and differ only in the isEarly flag.
     */
    private fun getDelayedModel(hasTracking: Boolean, trackingDeliveryDate: String?) =
        getEarlyOrDelayedModel(hasTracking, trackingDeliveryDate, false)

    private fun getEarlyModel(hasTracking: Boolean, trackingDeliveryDate: String?) =
        getEarlyOrDelayedModel(hasTracking, trackingDeliveryDate, true)

    private fun getEarlyOrDelayedModel(hasTracking: Boolean, trackingDeliveryDate: String?, isEarly: Boolean): DeliveryStateUiModel {
        val title = if (isEarly) stringProvider.getString("deliveryStatus.early.title") else stringProvider.getString("deliveryStatus.delayed.title")
        // Early requires a non-null date, because the !! throws NullPointerException on null.
        // Delayed passes the nullable date on, where null selects a fixed fallback text. Both
        // branches pass true as showTrackingMessage, and both use the warning colour below.
        val message = if (isEarly) earlyOrDelayedDeliveryMessageProvider.get(trackingDeliveryDate!!, true) else delayedDeliveryMessageProvider.get(hasTracking, true, trackingDeliveryDate)
        return DeliveryStateUiModel(title, message, R.color.warning_700, hasTracking, getTrackingArrowAccessibility())
    }

    /**
     * Every local builder here attaches this label, even when displayTracking is false.
     */
    private fun getTrackingArrowAccessibility(): String {
        return stringProvider.getString("deliveryStatus.trackingIconAccessibility")
    }

    /**
     * This is a member extension so builders can write date.formatDate(); it applies the injected
     * formatter's short date format.
     */
    private fun String.formatDate() = deliveryFormatter.formatDateShort(this)
}

/*
 * Builds the analytics events for the manual reward popup. Each nested data class fixes an event
 * name and an action, and derives its label and its manual_reward value from the AnalyticsScreen
 * in the tracking info. All of them inherit createAnalyticsEvent, which adds the shared category,
 * tribe, origin, type and native flag. The two companion extensions turn a screen into its reward
 * text, so an event's label and its extras always match.
 */
package com.zendemex.features.manualcreditpopup.domain.tracking

import com.zendemex.features.manualcreditpopup.domain.model.AnalyticsScreen
import com.zendemex.features.manualcreditpopup.domain.model.ManualCreditPopupTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * Subclasses pass fixed eventName and eventAction strings, plus a label taken from the tracking
 * info's screen. screenName and the tracking info are open so each data class can redeclare them
 * as constructor properties, which puts them into equals, hashCode and copy.
 */
sealed class ManualCreditPopupTrackingEvent(
    open val screenName: String,
    open val eventName: String,
    val eventAction: String,
    val eventLabel: String,
    open val manualCreditPopupTrackingInfo: ManualCreditPopupTrackingInfo
) : TrackingEvent {

    companion object {
        /**
         * Appends "|true" to the reward text. For example, ClaimedScreen gives
         * "ManualRewardClaimed|true", while LoadingScreen gives just "|true" because its reward
         * text is empty.
         */
        private fun AnalyticsScreen.getEventLabel() = "${getManualReward()}|true"
        /**
         * The when has no else branch, so adding an AnalyticsScreen value breaks compilation until
         * that value gets a reward text here.
         */
        private fun AnalyticsScreen.getManualReward() = when (this) {
            AnalyticsScreen.LoadingScreen -> ""
            AnalyticsScreen.ClaimedScreen -> "ManualRewardClaimed"
            AnalyticsScreen.AlreadyClaimedScreen -> "ManualRewardAlreadyClaimed"
            AnalyticsScreen.FailureScreen -> "ManualRewardFail"
        }
    }

    /**
     * Extra parameters added after the fixed ones. Each subclass computes the map afresh on every
     * read.
     */
    abstract val extras: Map<String, Any>

    /**
     * Tribe, category "RAF" and isNative "true" are the same for every event; origin and type come
     * from the tracking info. For example, a view event for ClaimedScreen carries action
     * "PopupDisplay", label "ManualRewardClaimed|true" and manual_reward "ManualRewardClaimed".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.CUSTOMER_BENEFITS,
            screenName = screenName,
            event = eventName,
            eventCategory = "RAF",
            eventAction = eventAction,
            eventLabel = eventLabel
        )
            .addParameter("origin", manualCreditPopupTrackingInfo.origin)
            .addParameter("type", manualCreditPopupTrackingInfo.type)
            .addParameter("isNative", true.toString())
            .addParameters(extras)
            .build()
    }

    /**
     * Popup display. The label is fixed when the event is built, while extras are recomputed from
     * the same screen.
     */
    data class ManualPopupViewEvent(
        override val screenName: String,
        override val manualCreditPopupTrackingInfo: ManualCreditPopupTrackingInfo
    ) : ManualCreditPopupTrackingEvent(
        screenName,
        "RAF_ManualRewardPopupDisplay",
        "PopupDisplay",
        manualCreditPopupTrackingInfo.screen.getEventLabel(),
        manualCreditPopupTrackingInfo
    ) {

        override val extras: Map<String, Any>
            get() = mapOf("manual_reward" to manualCreditPopupTrackingInfo.screen.getManualReward())
    }

    /**
     * Popup close, using the same label and manual_reward rules as the display event.
     */
    data class ManualPopupCloseEvent(
        override val screenName: String,
        override val manualCreditPopupTrackingInfo: ManualCreditPopupTrackingInfo
    ) : ManualCreditPopupTrackingEvent(
        screenName,
        "RAF_ManualRewardPopupClose",
        "PopupClose",
        manualCreditPopupTrackingInfo.screen.getEventLabel(),
        manualCreditPopupTrackingInfo
    ) {

        override val extras: Map<String, Any>
            get() = mapOf("manual_reward" to manualCreditPopupTrackingInfo.screen.getManualReward())
    }

    /**
     * Click on the send free box action.
     */
    data class ManualPopupSendFreeBoxEvent(
        override val screenName: String,
        override val manualCreditPopupTrackingInfo: ManualCreditPopupTrackingInfo
    ) : ManualCreditPopupTrackingEvent(
        screenName,
        "RAF_SendFreeboxClick",
        "SendFreeboxClick",
        manualCreditPopupTrackingInfo.screen.getEventLabel(),
        manualCreditPopupTrackingInfo
    ) {

        override val extras: Map<String, Any>
            get() = mapOf("manual_reward" to manualCreditPopupTrackingInfo.screen.getManualReward())
    }

    /**
     * Click on the check credit balance action.
     */
    data class ManualPopupCheckCreditBalanceEvent(
        override val screenName: String,
        override val manualCreditPopupTrackingInfo: ManualCreditPopupTrackingInfo
    ) : ManualCreditPopupTrackingEvent(
        screenName,
        "RAF_CheckCreditBalanceClick",
        "CheckCreditBalanceClick",
        manualCreditPopupTrackingInfo.screen.getEventLabel(),
        manualCreditPopupTrackingInfo
    ) {

        override val extras: Map<String, Any>
            get() = mapOf("manual_reward" to manualCreditPopupTrackingInfo.screen.getManualReward())
    }

    /**
     * Click on the try again action.
     */
    data class ManualPopupTryAgainEvent(
        override val screenName: String,
        override val manualCreditPopupTrackingInfo: ManualCreditPopupTrackingInfo
    ) : ManualCreditPopupTrackingEvent(
        screenName,
        "RAF_TryAgainClick",
        "TryAgainClick",
        manualCreditPopupTrackingInfo.screen.getEventLabel(),
        manualCreditPopupTrackingInfo
    ) {

        override val extras: Map<String, Any>
            get() = mapOf("manual_reward" to manualCreditPopupTrackingInfo.screen.getManualReward())
    }
}

/*
 * Defines the analytics events that the sharing panel's challenge flow records, and turns each one
 * into an AnalyticsEvent. Each nested data class fixes its event name, action and label in its
 * call to the base constructor, and builds an extras map from a SharingChallenge.
 * createAnalyticsEvent joins those values with the screen name, the tracking info's origin and
 * type, and a fixed isNative flag. For the success popups, the label and widget name strings come
 * from a private enum through two companion helpers.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.ChallengeTrackingInfo
import com.zendemex.route.SharingPanelRoute
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * screenName and trackingInfo are open so each data class can redeclare them as its own
 * constructor properties; the same values are passed back up here, so the base and the subclass
 * read identical data.
 */
sealed class ChallengeEvent(
    open val screenName: String,
    val eventName: String,
    val eventAction: String,
    val eventLabel: String,
    open val trackingInfo: ChallengeTrackingInfo
) : TrackingEvent {

    /**
     * Subclasses set this in a property initializer, which runs after the base constructor; it is
     * only safe to read after construction, as createAnalyticsEvent does, and not from base
     * initialization code.
     */
    abstract val extras: Map<String, Any>

    /**
     * Builds the event at call time, so extras is already initialized; fixed parameters origin,
     * type and isNative are added first, then every entry of extras in its map order.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            Tribe.CUSTOMER_BENEFITS,
            screenName,
            eventName,
            "RAF",
            eventAction,
            eventLabel
        ).addParameter("origin", trackingInfo.origin)
            .addParameter("type", trackingInfo.type)
            .addParameter("isNative", "true")
            .addParameters(extras)
            .build()
    }

    /**
     * trackingInfo is passed by position after named arguments, which Kotlin accepts only because
     * it sits in the fifth slot, matching the base parameter order; moving it would fail to
     * compile.
     */
    data class AnotherBoxClickEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_SendAnotherFreeBoxClick",
        eventAction = "Click",
        eventLabel = "SendAnotherFreeBox|CTA",
        trackingInfo
    ) {
        /**
         * The send, box-sent and upcoming-meals events all carry the challenge id, days left and
         * handle as extras.
         */
        override val extras = mapOf(
            "challenge_id" to challenge.id,
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    data class BoxSentDisplayEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_FreeBoxSentPopupDisplay",
        eventAction = "FreeBoxSent|Display",
        eventLabel = "FreeBoxSent|Popup",
        trackingInfo
    ) {
        override val extras = mapOf(
            "challenge_id" to challenge.id,
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    /**
     * Same label as BoxSentDisplayEvent; the event name and action distinguish the close from the
     * display.
     */
    data class BoxSentCloseEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_FreeBoxSentPopupClose",
        eventAction = "Close",
        eventLabel = "FreeBoxSent|Popup",
        trackingInfo
    ) {
        override val extras = mapOf(
            "challenge_id" to challenge.id,
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    /**
     * The label is computed once at construction from daysLeft and handle, e.g. daysLeft 3 and
     * handle "x" give "RewardCongrats|daysLeft:3|challenge:x|Popup".
     */
    data class SuccessDisplayEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_RewardCongratsPopupDisplay",
        eventAction = "RewardCongrats|Display",
        eventLabel = getLabel(ChallengeAnalyticsEvent.SUCCESS_DISPLAY, challenge.daysLeft, challenge.handle),
        trackingInfo
    ) {
        /**
         * The success events report widget_name in place of challenge_id.
         */
        override val extras = mapOf(
            "widget_name" to getWidgetName(ChallengeAnalyticsEvent.SUCCESS_DISPLAY),
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    /**
     * Shares its event name with BoxSentCloseEvent; the action "FreeBoxSent|Close" and the
     * RewardCongrats label and widget tell the two apart.
     */
    data class SuccessCloseEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_FreeBoxSentPopupClose",
        eventAction = "FreeBoxSent|Close",
        eventLabel = getLabel(ChallengeAnalyticsEvent.SUCCESS_CLOSE, challenge.daysLeft, challenge.handle),
        trackingInfo
    ) {
        override val extras = mapOf(
            "widget_name" to getWidgetName(ChallengeAnalyticsEvent.SUCCESS_CLOSE),
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    /**
     * SUCCESS_CTA yields the label "GotIt|daysLeft:<n>|challenge:<handle>|CTA" and the widget name
     * "GotIt|CTA".
     */
    data class SuccessClickEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_GotitCTA",
        eventAction = "GotIt|Click",
        eventLabel = getLabel(ChallengeAnalyticsEvent.SUCCESS_CTA, challenge.daysLeft, challenge.handle),
        trackingInfo
    ) {
        override val extras = mapOf(
            "widget_name" to getWidgetName(ChallengeAnalyticsEvent.SUCCESS_CTA),
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    data class UpcomingMealsClickEvent(
        override val screenName: String,
        override val trackingInfo: ChallengeTrackingInfo,
        private val challenge: SharingPanelRoute.SharingChallenge
    ) : ChallengeEvent(
        screenName = screenName,
        eventName = "RAF_UpcomingMealsCTAClick",
        eventAction = "Click",
        eventLabel = "UpcomingMeals|CTA",
        trackingInfo
    ) {
        override val extras = mapOf(
            "challenge_id" to challenge.id,
            "challenge_days_left" to challenge.daysLeft,
            "challenge_name" to challenge.handle
        )
    }

    /**
     * Both helpers use exhaustive when expressions over this enum, so adding an entry requires a
     * new branch in getLabel and getWidgetName or the code will not compile.
     */
    private enum class ChallengeAnalyticsEvent {
        SEND_DISPLAY,
        SEND_CLOSE,
        SUCCESS_DISPLAY,
        SUCCESS_CLOSE,
        SEND_CTA,
        SUCCESS_CTA
    }

    /**
     * These helpers live in the companion so they can be called inside the super constructor
     * arguments, where instance members of the subclass are not yet available.
     */
    companion object {

        /**
         * Display and close variants of a popup share one label; for example, SUCCESS_CLOSE with
         * daysLeft 0 and handle "h" gives "RewardCongrats|daysLeft:0|challenge:h|Popup".
         */
        private fun getLabel(event: ChallengeAnalyticsEvent, daysLeft: Int, handle: String): String {
            return when (event) {
                ChallengeAnalyticsEvent.SEND_DISPLAY,
                ChallengeAnalyticsEvent.SEND_CLOSE -> "FreeBoxSent|daysLeft:$daysLeft|challenge:$handle|Popup"
                ChallengeAnalyticsEvent.SUCCESS_DISPLAY,
                ChallengeAnalyticsEvent.SUCCESS_CLOSE -> "RewardCongrats|daysLeft:$daysLeft|challenge:$handle|Popup"
                ChallengeAnalyticsEvent.SEND_CTA -> "FreeBoxSent|daysLeft:$daysLeft|challenge:$handle|CTA"
                ChallengeAnalyticsEvent.SUCCESS_CTA -> "GotIt|daysLeft:$daysLeft|challenge:$handle|CTA"
            }
        }

        /**
         * Each result equals the matching getLabel string with its daysLeft and challenge segments
         * removed, so widget_name stays constant while the label varies per challenge.
         */
        private fun getWidgetName(event: ChallengeAnalyticsEvent): String {
            return when (event) {
                ChallengeAnalyticsEvent.SEND_DISPLAY,
                ChallengeAnalyticsEvent.SEND_CLOSE -> "FreeBoxSent|Popup"
                ChallengeAnalyticsEvent.SUCCESS_DISPLAY,
                ChallengeAnalyticsEvent.SUCCESS_CLOSE -> "RewardCongrats|Popup"
                ChallengeAnalyticsEvent.SEND_CTA -> "FreeBoxSent|CTA"
                ChallengeAnalyticsEvent.SUCCESS_CTA -> "GotIt|CTA"
            }
        }
    }
}

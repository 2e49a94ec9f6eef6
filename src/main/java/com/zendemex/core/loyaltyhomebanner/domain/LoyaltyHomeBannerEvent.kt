/*
 * Builds the analytics event sent when the loyalty banner is shown or clicked. The event type
 * supplies the event name and action. Enrolment picks the element prefix, and the banner type
 * picks the version parameter. Tracking info supplies the program, enrolment and box-count values.
 */
package com.zendemex.core.loyaltyhomebanner.domain

import com.zendemex.core.loyaltyhomebanner.domain.usecase.LoyaltyProgramBannerTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addElement
import com.zendemex.tracking.utils.addLoyalty
import com.zendemex.tracking.utils.addUserAction

data class LoyaltyHomeBannerEvent(
    private val eventType: LoyaltyBannerEventType,
    private val trackingInfo: LoyaltyProgramBannerTrackingInfo,
    private val screen: String,
    private val bannerState: String,
    private val enrolled: Boolean,
    private val bannerType: BannerType,
) : TrackingEvent {

    enum class BannerType {
        ANIMATED,
        BETA
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // Enrolled users get the plain banner prefix and the rest get the opt-in prefix; this
        // prefix feeds both the label and the element.
        val bannerPrefix = if (enrolled) {
            LOYALTY_PROGRAM_BANNER_TRIBE_PREFIX
        } else {
            LOYALTY_PROGRAM_OPTIN_BANNER_TRIBE_PREFIX
        }
        // Any type other than ANIMATED, which here means only BETA, reports the beta version.
        val version = if (bannerType == BannerType.ANIMATED) {
            ANIMATED_VERSION
        } else {
            BETA_VERSION
        }

        // The label joins prefix and action with a pipe, so an enrolled CLICK gives
        // loyaltyProgramBanner|click. The last argument is passed as an empty string.
        return AnalyticsEventBuilder(
            Tribe.ORDER_MANAGEMENT,
            screen,
            eventType.eventName,
            LOYALTY_PROGRAM_CATEGORY_NAME,
            "$bannerPrefix|${eventType.userAction}",
            ""
        )
            .build()
            .addUserAction(eventType.userAction)
            .addParameter(PROGRAM_ID, trackingInfo.programId)
            .addParameter(ENROLMENT_ID, trackingInfo.enrollmentId)
            .addParameter(VERSION, version)
            .addElement(bannerPrefix)
            .addLoyalty(trackingInfo.boxesReceived.toInt())
            .apply {
                // An empty state string is skipped, so banner_state is added only when a state is
                // given.
                if (bannerState.isNotEmpty()) {
                    addParameter(BANNER_STATE, bannerState)
                }
            }
    }

    /**
     * Fixed category, prefixes, version values and parameter keys used to build the event.
     */
    private companion object {
        const val LOYALTY_PROGRAM_CATEGORY_NAME = "loyaltyProgram"

        const val LOYALTY_PROGRAM_BANNER_TRIBE_PREFIX = "loyaltyProgramBanner"
        const val LOYALTY_PROGRAM_OPTIN_BANNER_TRIBE_PREFIX = "loyaltyProgramOptInBanner"

        const val ANIMATED_VERSION = "animated"
        const val BETA_VERSION = "beta"

        const val PROGRAM_ID = "program_id"
        const val ENROLMENT_ID = "enrolment_id"
        const val VERSION = "version"
        const val BANNER_STATE = "banner_state"
    }
}

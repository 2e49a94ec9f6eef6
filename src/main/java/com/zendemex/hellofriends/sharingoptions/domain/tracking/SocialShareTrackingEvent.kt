/*
 * Defines a closed set of referral-sharing analytics events, each fixing its own event name, label
 * and action, and turning itself into an AnalyticsEvent. Subclasses pass these strings to the
 * sealed base constructor. createAnalyticsEvent then builds the event under a fixed tribe and the
 * category "RAF". It adds origin and type from SocialShareTrackingInfo, a constant isNative flag,
 * and any subclass extras.
 */
package com.zendemex.hellofriends.sharingoptions.domain.tracking

import com.zendemex.hellofriends.sharingoptions.domain.model.SocialShareTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

@Suppress("MagicNumber")
sealed class SocialShareTrackingEvent(
    open val screenName: String,
    val eventName: String,
    val eventLabel: String,
    val eventAction: String = "shareCode",
    open val socialShareTrackingInfo: SocialShareTrackingInfo
) : TrackingEvent {
    /**
     * Extras are added last and read through the overridable getter at call time, so each
     * subclass's own map is included.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        Tribe.CUSTOMER_BENEFITS,
        screenName,
        eventName,
        "RAF",
        eventAction,
        eventLabel
    )
        .addParameter("origin", socialShareTrackingInfo.origin)
        .addParameter("type", socialShareTrackingInfo.type)
        .addParameter("isNative", "true")
        .addParameters(extras)
        .build()

    /**
     * The empty default means events that don't override this send only origin, type and isNative.
     */
    open val extras: Map<String, Any>
        get() = emptyMap()

    /**
     * The label embeds all three values, e.g. code "ABC", method "sms", URL "u" gives
     * "nativeSharePanel|code:ABC|sms|url:u"; method and URL are also sent again as separate
     * parameters.
     */
    data class SocialShareEvent(
        val referralCode: String,
        val shareMethod: String,
        val shareUrl: String,
        override val screenName: String,
        override val socialShareTrackingInfo: SocialShareTrackingInfo
    ) : SocialShareTrackingEvent(
        screenName = screenName,
        eventName = "RAF_ShareCodeNativeURL",
        eventLabel = "nativeSharePanel|code:$referralCode|$shareMethod|url:$shareUrl",
        socialShareTrackingInfo = socialShareTrackingInfo
    ) {
        override val extras: Map<String, Any>
            get() = mapOf(
                "share_method" to shareMethod,
                "shared_url" to shareUrl
            )
    }

    /**
     * Same label and extras as SocialShareEvent; only the event name differs.
     */
    data class ViralLoopSocialShareEvent(
        val referralCode: String,
        val shareMethod: String,
        val shareUrl: String,
        override val screenName: String,
        override val socialShareTrackingInfo: SocialShareTrackingInfo
    ) : SocialShareTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_RAF_ShareCodeNativeURL",
        eventLabel = "nativeSharePanel|code:$referralCode|$shareMethod|url:$shareUrl",
        socialShareTrackingInfo = socialShareTrackingInfo
    ) {
        override val extras: Map<String, Any>
            get() = mapOf(
                "share_method" to shareMethod,
                "shared_url" to shareUrl
            )
    }

    /**
     * No share method here, so the label has two fields, e.g. "whatsAppCTA|code:P1|url:u", and no
     * extras are sent.
     */
    data class WhatsAppShareEvent(
        val promoCode: String,
        val shareUrl: String,
        override val screenName: String,
        override val socialShareTrackingInfo: SocialShareTrackingInfo
    ) : SocialShareTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_WhatsAppCTAClick",
        eventLabel = "whatsAppCTA|code:$promoCode|url:$shareUrl",
        socialShareTrackingInfo = socialShareTrackingInfo
    )

    /**
     * Mirrors WhatsAppShareEvent with a different event name and label prefix; also sends no
     * extras.
     */
    data class CopyLinkShareEvent(
        val promoCode: String,
        val shareUrl: String,
        override val screenName: String,
        override val socialShareTrackingInfo: SocialShareTrackingInfo
    ) : SocialShareTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_CopyLinkCTAClick",
        eventLabel = "copyLinkCTA|code:$promoCode|url:$shareUrl",
        socialShareTrackingInfo = socialShareTrackingInfo
    )

    /**
     * The label is constant and carries no code or URL.
     */
    data class LaunchSocialShareEvent(
        override val screenName: String,
        override val socialShareTrackingInfo: SocialShareTrackingInfo
    ) : SocialShareTrackingEvent(
        screenName = screenName,
        eventName = "RAF_ShareCodeNativeOpen",
        eventLabel = "nativeSharePanel|open",
        socialShareTrackingInfo = socialShareTrackingInfo
    )

    /**
     * The only subclass that replaces the default "shareCode" action, using "Click" instead.
     */
    data class OtherOptionShareEvent(
        override val screenName: String,
        override val socialShareTrackingInfo: SocialShareTrackingInfo
    ) : SocialShareTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_OtherOptionsCTAClick",
        eventLabel = "otherOptionsCTA",
        eventAction = "Click",
        socialShareTrackingInfo = socialShareTrackingInfo
    )

    companion object
}

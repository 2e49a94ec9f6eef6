/*
 * Models the sharing-panel analytics events as one sealed hierarchy. Each subclass fixes its own
 * event name, action and label, and passes its screen name and tracking info up to the base class.
 * The base `createAnalyticsEvent` turns any subclass into an `AnalyticsEvent` with the
 * customer-benefits tribe and the "RAF" category. It then adds the `origin`, `type` and `isNative`
 * parameters, and finally whatever `extras` the subclass supplies. Only the native-sharing click
 * event overrides `extras`, so every other event carries just the three fixed parameters.
 */
package com.zendemex.features.sharingpanel.domain.tracking.viralloop

import com.zendemex.features.sharingpanel.domain.model.viralloop.ViralLoopSharingPanelTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * `screenName` and `trackingInfo` are `open` so each data subclass can redeclare them as
 * constructor properties, which puts them into `equals`, `hashCode` and `copy`. Each subclass
 * passes the same values to this constructor, so both copies always agree.
 */
sealed class ViralLoopSharingPanelTrackingEvent(
    open val screenName: String,
    val eventName: String,
    val eventAction: String,
    val eventLabel: String,
    open val trackingInfo: ViralLoopSharingPanelTrackingInfo
) : TrackingEvent {

    /**
     * Parameters are added in a fixed order: origin, type, the constant isNative "true", then the
     * subclass `extras`. `extras` is read through its getter here, so an override's map is built
     * fresh on each call.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.CUSTOMER_BENEFITS,
            screenName = screenName,
            event = eventName,
            eventCategory = "RAF",
            eventAction = eventAction,
            eventLabel = eventLabel
        ).addParameter(
            parameterName = "origin",
            value = trackingInfo.origin
        ).addParameter(
            parameterName = "type",
            value = trackingInfo.type
        ).addParameter(
            parameterName = "isNative",
            value = "true"
        ).addParameters(
            map = extras
        ).build()
    }

    /**
     * The default is an empty map, so subclasses that don't override this send no parameters
     * beyond the three fixed ones.
     */
    open val extras: Map<String, Any>
        get() = emptyMap()

    companion object

    data class ViralLoopSharingPanelDisplayEvent(
        override val screenName: String,
        override val trackingInfo: ViralLoopSharingPanelTrackingInfo
    ) : ViralLoopSharingPanelTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_openScreen",
        eventAction = "Page loaded",
        eventLabel = "Page loaded : viral Loop",
        trackingInfo = trackingInfo
    )

    /**
     * The label packs every argument into pipe-separated segments. For example, promoCode "ABC",
     * shareMethod "sms" and shareUrl "u" give "nativeSharePanel|code:ABC|sms|url:u".
     */
    data class ViralLoopSharingPanelNativeSharingClickEvent(
        override val screenName: String,
        override val trackingInfo: ViralLoopSharingPanelTrackingInfo,
        val promoCode: String,
        val shareMethod: String,
        val shareUrl: String
    ) : ViralLoopSharingPanelTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_RAF_ShareCodeNativeURL",
        eventAction = "shareCode",
        eventLabel = "nativeSharePanel|code:$promoCode|$shareMethod|url:$shareUrl",
        trackingInfo = trackingInfo
    ) {
        /**
         * The share method and URL are also sent as separate parameters, while the promo code
         * appears only in the label.
         */
        override val extras: Map<String, Any>
            get() = mapOf(
                "shared_url" to shareUrl,
                "share_method" to shareMethod
            )
    }

    /**
     * The label has the form "whatsAppCTA|code:<promoCode>|url:<shareUrl>", and no extras are
     * added.
     */
    data class ViralLoopSharingPanelWhatsappClickEvent(
        override val screenName: String,
        override val trackingInfo: ViralLoopSharingPanelTrackingInfo,
        val promoCode: String,
        val shareUrl: String
    ) : ViralLoopSharingPanelTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_WhatsAppCTAClick",
        eventAction = "shareCode",
        eventLabel = "whatsAppCTA|code:$promoCode|url:$shareUrl",
        trackingInfo = trackingInfo
    )

    /**
     * The label follows the same code/url layout as the WhatsApp event, but with the "copyLinkCTA"
     * prefix.
     */
    data class ViralLoopSharingPanelCopyLinkClickEvent(
        override val screenName: String,
        override val trackingInfo: ViralLoopSharingPanelTrackingInfo,
        val promoCode: String,
        val shareUrl: String
    ) : ViralLoopSharingPanelTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_CopyLinkCTAClick",
        eventAction = "shareCode",
        eventLabel = "copyLinkCTA|code:$promoCode|url:$shareUrl",
        trackingInfo = trackingInfo
    )

    /**
     * Unlike the other events, the action repeats the event name.
     */
    data class ViralLoopSharingPanelCloseEvent(
        override val screenName: String,
        override val trackingInfo: ViralLoopSharingPanelTrackingInfo
    ) : ViralLoopSharingPanelTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_RAF_Popup_Close",
        eventAction = "ViralLoop_RAF_Popup_Close",
        eventLabel = "viralLoop|close",
        trackingInfo = trackingInfo
    )

    /**
     * This event carries no promo code or URL, only the shared base parameters.
     */
    data class ViralLoopSharingPanelOtherOptionsClickEvent(
        override val screenName: String,
        override val trackingInfo: ViralLoopSharingPanelTrackingInfo
    ) : ViralLoopSharingPanelTrackingEvent(
        screenName = screenName,
        eventName = "ViralLoop_OtherOptionsCTAClick",
        eventAction = "Click",
        eventLabel = "otherOptionsCTA",
        trackingInfo = trackingInfo
    )
}

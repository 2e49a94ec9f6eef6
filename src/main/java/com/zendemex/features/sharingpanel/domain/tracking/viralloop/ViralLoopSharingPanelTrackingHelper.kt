/*
 * Sends sharing-panel analytics events through the tracking processor qualified as
 * `@FirebaseEventProcessor`. Each `send` method builds the matching
 * `ViralLoopSharingPanelTrackingEvent` subclass from its arguments and the current screen name,
 * then hands it to `track`. The helper keeps no state beyond its two injected dependencies. Its
 * methods don't depend on each other, so they can be called in any order and any number of times.
 */
package com.zendemex.features.sharingpanel.domain.tracking.viralloop

import com.zendemex.features.sharingpanel.domain.model.viralloop.ViralLoopSharingPanelTrackingInfo
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

class ViralLoopSharingPanelTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {
    /**
     * `screenNameProvider.screenName` is read on every call rather than stored. The event
     * therefore records whatever screen the provider reports at the moment it is sent.
     */
    fun sendViralLoopSharingPanelDisplayEvent(trackingInfo: ViralLoopSharingPanelTrackingInfo) {
        trackingEventProcessor.track(
            event = ViralLoopSharingPanelTrackingEvent.ViralLoopSharingPanelDisplayEvent(
                screenName = screenNameProvider.screenName,
                trackingInfo = trackingInfo
            )
        )
    }

    /**
     * This event takes only tracking info, and its name, action and label are fixed in the event
     * class.
     */
    fun sendViralLoopSharingPanelCloseEvent(trackingInfo: ViralLoopSharingPanelTrackingInfo) {
        trackingEventProcessor.track(
            event = ViralLoopSharingPanelTrackingEvent.ViralLoopSharingPanelCloseEvent(
                screenName = screenNameProvider.screenName,
                trackingInfo = trackingInfo
            )
        )
    }

    /**
     * `promoCode` and `shareUrl` end up only inside the event label, not as separate analytics
     * parameters.
     */
    fun sendViralLoopSharingPanelCopyLinkClickEvent(
        trackingInfo: ViralLoopSharingPanelTrackingInfo,
        promoCode: String,
        shareUrl: String
    ) {
        trackingEventProcessor.track(
            event = ViralLoopSharingPanelTrackingEvent.ViralLoopSharingPanelCopyLinkClickEvent(
                screenName = screenNameProvider.screenName,
                trackingInfo = trackingInfo,
                promoCode = promoCode,
                shareUrl = shareUrl
            )
        )
    }

    /**
     * This method takes the same inputs as the copy-link method and differs only in the event
     * type, which sets its own name and label prefix.
     */
    fun sendViralLoopSharingPanelWhatsappClickEvent(
        trackingInfo: ViralLoopSharingPanelTrackingInfo,
        promoCode: String,
        shareUrl: String
    ) {
        trackingEventProcessor.track(
            event = ViralLoopSharingPanelTrackingEvent.ViralLoopSharingPanelWhatsappClickEvent(
                screenName = screenNameProvider.screenName,
                trackingInfo = trackingInfo,
                promoCode = promoCode,
                shareUrl = shareUrl
            )
        )
    }

    /**
     * No promo code or URL is passed, so this event's label is always the constant
     * "otherOptionsCTA".
     */
    fun sendViralLoopSharingPanelOtherOptionsClickEvent(
        trackingInfo: ViralLoopSharingPanelTrackingInfo
    ) {
        trackingEventProcessor.track(
            event = ViralLoopSharingPanelTrackingEvent.ViralLoopSharingPanelOtherOptionsClickEvent(
                screenName = screenNameProvider.screenName,
                trackingInfo = trackingInfo
            )
        )
    }

    /**
     * This is the only `send` method whose event adds extras, so `shareMethod` and `shareUrl` are
     * sent both in the label and as the `share_method` and `shared_url` parameters.
     */
    fun sendViralLoopSharingPanelNativeSharingClickEvent(
        trackingInfo: ViralLoopSharingPanelTrackingInfo,
        promoCode: String,
        shareMethod: String,
        shareUrl: String
    ) {
        trackingEventProcessor.track(
            event = ViralLoopSharingPanelTrackingEvent.ViralLoopSharingPanelNativeSharingClickEvent(
                screenName = screenNameProvider.screenName,
                trackingInfo = trackingInfo,
                promoCode = promoCode,
                shareMethod = shareMethod,
                shareUrl = shareUrl
            )
        )
    }
}

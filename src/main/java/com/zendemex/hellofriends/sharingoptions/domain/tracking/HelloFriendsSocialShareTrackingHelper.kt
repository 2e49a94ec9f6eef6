/*
 * Turns user actions in the share panel into tracking events and hands each one to the processor
 * qualified as FirebaseEventProcessor. Each send method builds one SocialShareTrackingEvent
 * subtype and stamps it with the screen name read from ScreenNameProvider at the moment of the
 * call. It also wraps origin and type into a SocialShareTrackingInfo before calling track. The
 * helper keeps no state between calls, so the methods can be called in any order and as often as
 * needed.
 */
package com.zendemex.hellofriends.sharingoptions.domain.tracking

import com.zendemex.hellofriends.sharingoptions.domain.model.SocialShareTrackingInfo
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

/**
 * The qualifier annotation selects which TrackingEventProcessor binding is injected.
 */
class HelloFriendsSocialShareTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {
    /**
     * The launch event carries only the screen name and the origin and type info, with no code or
     * URL.
     */
    fun sendLaunchSocialShareEvent(
        origin: String,
        type: String
    ) {
        trackingEventProcessor.track(
            SocialShareTrackingEvent.LaunchSocialShareEvent(
                screenName = screenNameProvider.screenName,
                socialShareTrackingInfo = SocialShareTrackingInfo(
                    origin = origin,
                    type = type
                )
            )
        )
    }

    fun sendSocialShareEvent(
        referralCode: String,
        shareMethod: String,
        shareUrl: String,
        origin: String,
        type: String
    ) {
        trackingEventProcessor.track(
            SocialShareTrackingEvent.SocialShareEvent(referralCode, shareMethod, shareUrl, screenNameProvider.screenName, SocialShareTrackingInfo(origin, type))
        )
    }

    /**
     * The parameter names differ from the event fields: discountCode becomes promoCode and
     * viralLoopUrl becomes shareUrl.
     */
    fun sendCopyLinkShareEvent(
        origin: String,
        type: String,
        viralLoopUrl: String,
        discountCode: String
    ) {
        trackingEventProcessor.track(
            SocialShareTrackingEvent.CopyLinkShareEvent(
                promoCode = discountCode,
                shareUrl = viralLoopUrl,
                screenName = screenNameProvider.screenName,
                socialShareTrackingInfo = SocialShareTrackingInfo(
                    origin = origin,
                    type = type
                )
            )
        )
    }

    /**
     * This uses the same field mapping as the copy-link event but sends the WhatsApp subtype.
     */
    fun sendWhatsAppShareEvent(
        origin: String,
        type: String,
        viralLoopUrl: String,
        discountCode: String
    ) {
        trackingEventProcessor.track(
            SocialShareTrackingEvent.WhatsAppShareEvent(
                promoCode = discountCode,
                shareUrl = viralLoopUrl,
                screenName = screenNameProvider.screenName,
                socialShareTrackingInfo = SocialShareTrackingInfo(
                    origin = origin,
                    type = type
                )
            )
        )
    }

    /**
     * Like the launch event, this sends only the screen name with the origin and type info.
     */
    fun sendOtherOptionShareEvent(
        origin: String,
        type: String
    ) {
        trackingEventProcessor.track(
            SocialShareTrackingEvent.OtherOptionShareEvent(
                screenName = screenNameProvider.screenName,
                socialShareTrackingInfo = SocialShareTrackingInfo(
                    origin = origin,
                    type = type
                )
            )
        )
    }

    fun sendViralLoopSocialShareEvent(
        referralCode: String,
        shareMethod: String,
        shareUrl: String,
        origin: String,
        type: String
    ) {
        // This has the same positional argument order as SocialShareEvent above, but it builds the
        // viral loop subtype.
        trackingEventProcessor.track(
            SocialShareTrackingEvent.ViralLoopSocialShareEvent(referralCode, shareMethod, shareUrl, screenNameProvider.screenName, SocialShareTrackingInfo(origin, type))
        )
    }
}

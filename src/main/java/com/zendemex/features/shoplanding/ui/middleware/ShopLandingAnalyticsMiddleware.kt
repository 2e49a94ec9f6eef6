/*
 * Sends the shop landing page's analytics: the screen opening through the screen name tracker, and
 * banner and plan button taps as Firebase events; it never emits events back to the store.
 */
package com.zendemex.features.shoplanding.ui.middleware

import com.zendemex.features.shoplanding.model.ShopLandingCommand
import com.zendemex.features.shoplanding.model.ShopLandingEvent
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Tracks the shop landing page: its opening, banner taps and the plan button.
 */
class ShopLandingAnalyticsMiddleware @Inject constructor(
    private val screenNameTracker: ScreenNameTracker,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : SimpleMiddleware<ShopLandingCommand.Analytics, ShopLandingEvent.Internal> {

    /**
     * fromAction runs the tracking when subscribed and completes without emitting, so these
     * commands produce no state change.
     */
    override fun execute(command: ShopLandingCommand.Analytics): Observable<ShopLandingEvent.Internal> =
        Observable.fromAction {
            when (command) {
                // The screen opening goes through the screen name tracker, not the event
                // processor.
                ShopLandingCommand.Analytics.OnScreenOpened -> screenNameTracker.sendOpenScreenEvent(SCREEN_NAME)
                is ShopLandingCommand.Analytics.OnBannerClicked -> track("shop_promo_banner_click", command.title)
                // The label is fixed, unlike the banner, whose label is the tapped banner's title.
                ShopLandingCommand.Analytics.OnPlanButtonClicked -> track("shop_plan_button_click", "build_your_plan")
            }
        }

    /**
     * Wraps the two strings in a one-off TrackingEvent; e.g. a banner titled "Summer" becomes
     * builder(CONVERSIONS, "Shop Landing", "shop_promo_banner_click", "shop_landing", "click",
     * "Summer").
     */
    private fun track(event: String, label: String) = trackingEventProcessor.track(
        object : TrackingEvent {
            override fun createAnalyticsEvent() =
                AnalyticsEventBuilder(Tribe.CONVERSIONS, SCREEN_NAME, event, "shop_landing", "click", label).build()
        },
    )

    private companion object {
        // Used both as the tracked screen's name and as the events' screen.
        const val SCREEN_NAME = "Shop Landing"
    }
}

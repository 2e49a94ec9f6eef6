/*
 * Turns customer wallet pill click and display intents on the home screen into benefit banner
 * analytics events. processIntent first asks the tracking info provider for the week's banner
 * data. It then either stops at HomeIntents.Ignored or hands the result to trackEvent, which picks
 * the event type by intent subtype and sends it through the Firebase-qualified processor. Every
 * successful path ends in a single Ignored intent, so the middleware feeds no state change back
 * into the home flow.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.api.analytics.event.BannerClickEvent
import com.zendemex.benefitbanner.api.analytics.event.BannerDisplayEvent
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class TrackCustomerWalletPillMiddleware @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val bannerTrackingInfoProvider: BenefitBannerTrackingInfoProvider
) : BaseMviMiddleware<HomeIntents.Analytics.CustomerWalletPill, HomeIntents, HomeState>() {

    /**
     * Hands the base class the intent class this middleware handles, the same class as its first
     * type argument.
     */
    override fun getFilterType(): Class<HomeIntents.Analytics.CustomerWalletPill> {
        return HomeIntents.Analytics.CustomerWalletPill::class.java
    }

    /**
     * Wraps any throwable in a HomeIntents.Error so the failure is reported as an intent.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    override fun processIntent(
        intent: HomeIntents.Analytics.CustomerWalletPill,
        state: HomeState
    ): Observable<HomeIntents> {
        // The lookup is keyed by the intent's week id and subscription id, and asks for benefits
        // data too.
        return bannerTrackingInfoProvider
            .provide(
                weekId = intent.week.id,
                subscriptionId = intent.week.subscriptionId,
                source = "home",
                withBenefitsData = true
            )
            .flatMapObservable { trackingInfo ->
                if (trackingInfo == BannerTrackingInfo.DEFAULT) {
                    // A DEFAULT result means there is no banner data, so nothing is tracked and
                    // only Ignored is emitted.
                    Observable.just(HomeIntents.Ignored)
                } else {
                    trackEvent(trackingInfo, intent)
                }
            }
    }

    private fun trackEvent(
        trackingInfo: BannerTrackingInfo,
        intent: HomeIntents.Analytics.CustomerWalletPill
    ): Observable<HomeIntents.Ignored> {
        // Click intents send a click event and display intents send a display event, both labelled
        // Home.
        when (intent) {
            is HomeIntents.Analytics.CustomerWalletPill.TrackClick -> {
                trackingEventProcessor.track(BannerClickEvent("Home", trackingInfo))
            }
            is HomeIntents.Analytics.CustomerWalletPill.TrackDisplay -> {
                trackingEventProcessor.track(BannerDisplayEvent("Home", trackingInfo))
            }
        }
        return Observable.just(HomeIntents.Ignored)
    }
}

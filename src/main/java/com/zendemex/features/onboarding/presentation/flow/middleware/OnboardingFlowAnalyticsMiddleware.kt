/*
 * Receives only Analytics intents and turns each one into an OnboardingTrackingEvent with a name,
 * an action and a label. It hands the event to the processor qualified as FirebaseEventProcessor
 * and answers with Ignored, which the reducer and the effect handler both leave without a change.
 * Page labels come from the pager's zero-based position plus one, so position 0 is reported as
 * page_1.
 */
package com.zendemex.features.onboarding.presentation.flow.middleware

import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowState
import com.zendemex.features.onboarding.tracking.OnboardingTrackingEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Sends one tracking event per Analytics intent, then Ignored. Page numbers are reported from 1.
 */
class OnboardingFlowAnalyticsMiddleware(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : BaseMviMiddleware<OnboardingFlowIntent.Analytics, OnboardingFlowIntent, OnboardingFlowState>() {

    override fun getFilterType(): Class<out OnboardingFlowIntent.Analytics> = OnboardingFlowIntent.Analytics::class.java

    override fun processIntent(
        intent: OnboardingFlowIntent.Analytics,
        state: OnboardingFlowState
    ): Observable<OnboardingFlowIntent> {
        // As an expression over the sealed Analytics type, this when must cover every subtype
        // without an else, so a new subtype won't compile until it gets an event here.
        val event = when (intent) {
            is OnboardingFlowIntent.Analytics.LogShowScreen ->
                OnboardingTrackingEvent("onboarding_screen_shown", "display", "page_${intent.position + 1}")
            is OnboardingFlowIntent.Analytics.LogSelectPlanClick ->
                OnboardingTrackingEvent("onboarding_select_plan", "click", "page_${intent.position + 1}")
            // LogLoginClick has no position, so the label comes from state.currentPosition, which
            // the reducer sets on PagePositionChanged; currentPosition 2 gives page_3.
            OnboardingFlowIntent.Analytics.LogLoginClick ->
                OnboardingTrackingEvent("onboarding_login", "click", "page_${state.currentPosition + 1}")
            is OnboardingFlowIntent.Analytics.LogOnboardDiscountSelectionResult ->
                OnboardingTrackingEvent(
                    "onboarding_discount_selection",
                    "click",
                    if (intent.isAccepted) "accepted" else "declined"
                )
            OnboardingFlowIntent.Analytics.LogCountrySelectorClick ->
                OnboardingTrackingEvent("onboarding_country_selector", "click", "country_selector")
        }
        // fromAction runs track only on subscription; if track throws, the Completable fails,
        // andThen is skipped and the error goes down the stream instead of Ignored.
        return Completable.fromAction { trackingEventProcessor.track(event) }
            .andThen(Observable.just(OnboardingFlowIntent.Ignored))
    }

    /**
     * A failed track call ends as Error, which the reducer only uses to set isLoading to false.
     */
    override fun getErrorHandler(throwable: Throwable): OnboardingFlowIntent = OnboardingFlowIntent.Error(throwable)
}

/*
 * Sends tracking as a side effect of intents and never emits intents of its own.
 */
package com.zendemex.features.plansettings.presentation

import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.api.WebViewTrackingHelper
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Tracks the events the page asks for and the pause button of the page.
 */
class PlanSettingsTrackingMiddleware @Inject constructor(
    private val webViewTrackingHelper: WebViewTrackingHelper,
) : BaseMviMiddleware<PlanSettingsIntents, PlanSettingsIntents, PlanSettingsState>() {

    /**
     * Filters on the sealed base class, so every plan settings intent reaches processIntent.
     */
    override fun getFilterType() = PlanSettingsIntents::class.java

    override fun processIntent(intent: PlanSettingsIntents, state: PlanSettingsState): Observable<PlanSettingsIntents> {
        // A pause click is sent as a Track action named plan_settings_pause_click, with the
        // subscription id under subscription_id. It thus takes the same path as the actions the
        // page asks to track.
        when (intent) {
            is PlanSettingsIntents.OnTrackMobileActionEventReceived -> webViewTrackingHelper.sendTrackAction(intent.action)
            is PlanSettingsIntents.AnalyticsIntents.OnPauseButtonClick -> webViewTrackingHelper.sendTrackAction(
                WebViewAction.Track(PAUSE_EVENT, mapOf(SUBSCRIPTION_ID to intent.subscriptionId)),
            )
            // Each OnPageLoadEnd sends a Plan Settings open screen event, so every finished load,
            // reloads included, is counted.
            PlanSettingsIntents.OnPageLoadEnd -> webViewTrackingHelper.sendOpenScreenEvent(SCREEN_NAME)
            else -> Unit
        }
        // Always empty, because tracking only needs the side effects above.
        return Observable.empty()
    }

    override fun getErrorHandler(throwable: Throwable): PlanSettingsIntents = PlanSettingsIntents.Error(throwable)

    private companion object {
        const val SCREEN_NAME = "Plan Settings"
        const val PAUSE_EVENT = "plan_settings_pause_click"
        const val SUBSCRIPTION_ID = "subscription_id"
    }
}

/*
 * Maps intents to one-off effects. A loaded page becomes a URL load and a subscription type change
 * becomes a page reload. Four page requests become a navigation. Any other intent yields null, so
 * no effect is sent.
 */
package com.zendemex.features.plansettings.presentation

import com.zendemex.route.CancellationRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

/**
 * Turns the page's requests into the screen's navigation and page loads.
 */
class PlanSettingsEffectHandler @Inject constructor() : EffectHandler<PlanSettingsIntents, PlanSettingsState, PlanSettingsEffect> {
    /**
     * For every Navigate effect, the fragment also sets RESULT_OK on its activity. So each of the
     * four navigation branches reports a result as well as moving on.
     */
    override fun invoke(intent: PlanSettingsIntents, state: PlanSettingsState): PlanSettingsEffect? = when (intent) {
        is PlanSettingsIntents.PageLoaded -> PlanSettingsEffect.LoadUrl(intent.url, intent.accessToken)
        // The reload goes to the web client as it is, without fetching a new token.
        PlanSettingsIntents.NotifySubscriptionTypeChanged -> PlanSettingsEffect.ReloadPage
        // Needs no data from the intent or the state.
        PlanSettingsIntents.NavigateToMyMenuEditableWeek -> PlanSettingsEffect.Navigate(MainRoute(tabId = MainRoute.NavigationTabId.MY_MENU))
        is PlanSettingsIntents.NavigateToMissingWeekAfterPlanSettingsReschedule ->
            PlanSettingsEffect.Navigate(DeepLinkInternalRoute(intent.target))
        is PlanSettingsIntents.OpenCancellationScreen -> PlanSettingsEffect.Navigate(CancellationRoute(intent.subscriptionId))
        is PlanSettingsIntents.OpenReactivationScreen -> PlanSettingsEffect.Navigate(
            ReactivationWebViewRoute(intent.subscriptionId, ReactivationWebViewRoute.ScreenEntryPoint.SETTINGS),
        )
        else -> null
    }
}

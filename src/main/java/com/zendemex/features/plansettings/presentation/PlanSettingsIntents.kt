package com.zendemex.features.plansettings.presentation

import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.support.mvi.Intent
import com.zendemex.web.api.WebViewAction

/**
 * What happens on the plan settings screen: the page's loading and the actions it sends, and what the
 * middlewares make of them.
 */
sealed class PlanSettingsIntents : Intent {
    /** The screen opened: load the plan settings page. */
    data object LoadPage : PlanSettingsIntents()

    /** The page's address and the customer's token to open it with. */
    data class PageLoaded(val url: String, val accessToken: String) : PlanSettingsIntents()

    data object OnPageLoadStart : PlanSettingsIntents()
    data object OnPageLoadEnd : PlanSettingsIntents()
    data object OnPageLoadError : PlanSettingsIntents()

    /** The page sent [action]. */
    data class OnMobileActionEventReceived(val action: WebViewAction) : PlanSettingsIntents()

    /** The page changed [entity]: the app's copy of it is read again. */
    data class OnUpdateMobileActionEventReceived(val entity: WebViewAction.Entity) : PlanSettingsIntents()

    /** The page asked the app to track an event. */
    data class OnTrackMobileActionEventReceived(val action: WebViewAction.Track) : PlanSettingsIntents()

    data class StoreSubscriptionId(val subscriptionId: String) : PlanSettingsIntents()
    data class StoreWeekId(val weekId: String) : PlanSettingsIntents()

    data object NavigateToMyMenuEditableWeek : PlanSettingsIntents()
    data class NavigateToMissingWeekAfterPlanSettingsReschedule(val target: DeepLinkTarget.Action) : PlanSettingsIntents()
    data class OpenCancellationScreen(val subscriptionId: String) : PlanSettingsIntents()
    data class OpenReactivationScreen(val subscriptionId: String) : PlanSettingsIntents()

    /** The plan changed to another kind of subscription: the page is loaded again. */
    data object NotifySubscriptionTypeChanged : PlanSettingsIntents()

    data object Ignore : PlanSettingsIntents()
    data class Error(val throwable: Throwable) : PlanSettingsIntents()

    sealed class AnalyticsIntents : PlanSettingsIntents() {
        data class OnPauseButtonClick(val subscriptionId: String) : AnalyticsIntents()
    }
}

/*
 * Translates actions arriving from the plan-settings web view into plan-settings intents.
 * processIntent handles only OnMobileActionEventReceived intents and branches on the action type.
 * Store actions become store intents. Redirection actions become navigation or screen-opening
 * intents built from the subscription and week ids in the current state. Update actions are passed
 * on as OnUpdateMobileActionEventReceived for the update middleware to reload data.
 * Subscription-id stores and Update actions also publish a deliveriesUpdated event to the JS side,
 * synchronously, before the returned intent is emitted.
 */
package com.zendemex.features.plansettings.presentation

import com.zendemex.react.api.model.DeliveryUpdatedAction
import com.zendemex.react.api.model.DeliveryUpdatedEventData
import com.zendemex.react.api.model.toMap
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenMissingDeliveryAfterPlanSettingsReschedule
import com.zendemex.route.deeplink.model.action.WeekAction
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.web.api.WebViewAction
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class ProcessWebViewActionMiddleware(
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private var eventPublisher: SharedModuleEventsPublisher,
) : BaseMviMiddleware<
    PlanSettingsIntents.OnMobileActionEventReceived,
    PlanSettingsIntents,
    PlanSettingsState,
    >() {

    /**
     * Declares the intent subtype this middleware handles, matching the first type argument given
     * to BaseMviMiddleware.
     */
    override fun getFilterType() = PlanSettingsIntents.OnMobileActionEventReceived::class.java

    override fun processIntent(
        intent: PlanSettingsIntents.OnMobileActionEventReceived,
        state: PlanSettingsState,
    ): Observable<PlanSettingsIntents> = when (val action = intent.action) {
        is WebViewAction.Store -> processStoreAction(action.info)
        is WebViewAction.Redirection -> processRedirectionAction(action.direction, state)
        is WebViewAction.Update -> {
            // The event carries the subscription id already held in state, not one from the
            // action, and is sent while processIntent runs rather than on subscription.
            triggerDeliveryUpdatedEvent(state.subscriptionId)
            // Only the entity is forwarded; the actual reload is done by the middleware that
            // filters on OnUpdateMobileActionEventReceived.
            Observable.just(PlanSettingsIntents.OnUpdateMobileActionEventReceived(action.entity))
        }

        is WebViewAction.Track -> Observable.just(PlanSettingsIntents.OnTrackMobileActionEventReceived(action))
        is WebViewAction.Share -> Observable.just(PlanSettingsIntents.Ignore)
        is WebViewAction.Unknown -> {
            // Unrecognised commands are logged with their raw JSON and otherwise dropped as
            // Ignore.
            Timber.tag("ProcessWebViewActionMiddleware")
                .e("Unknown command ${action.originalJson}")
            Observable.just(PlanSettingsIntents.Ignore)
        }
    }

    override fun getErrorHandler(throwable: Throwable): PlanSettingsIntents.Error =
        PlanSettingsIntents.Error(throwable)

    /**
     * Only SubscriptionId and WeekId infos produce store intents; any other Info kind becomes
     * Ignore.
     */
    private fun processStoreAction(info: WebViewAction.Info): Observable<PlanSettingsIntents> = when (info) {
        is WebViewAction.Info.SubscriptionId -> {
            // Uses the incoming id rather than state.subscriptionId, and fires before the
            // StoreSubscriptionId intent that updates state is emitted.
            triggerDeliveryUpdatedEvent(info.subscriptionId)
            storeSubscriptionId(info.subscriptionId)
        }

        is WebViewAction.Info.WeekId -> storeWeekId(info.weekId)
        else -> Observable.just(PlanSettingsIntents.Ignore)
    }

    private fun storeSubscriptionId(subscriptionId: String): Observable<PlanSettingsIntents> =
        Observable.just(PlanSettingsIntents.StoreSubscriptionId(subscriptionId))

    private fun storeWeekId(weekId: String): Observable<PlanSettingsIntents> =
        Observable.just(PlanSettingsIntents.StoreWeekId(weekId))

    private fun processRedirectionAction(
        direction: WebViewAction.Direction,
        state: PlanSettingsState,
    ): Observable<PlanSettingsIntents> {
        // Directions not matched below map to Ignore.
        return when (direction) {
            // Emits two intents in order: the navigation first, then the pause-click analytics
            // intent with the current subscription id.
            WebViewAction.Direction.PAUSE_MY_DELIVERIES -> Observable.just(
                PlanSettingsIntents.NavigateToMyMenuEditableWeek,
                // Analytics
                PlanSettingsIntents.AnalyticsIntents.OnPauseButtonClick(state.subscriptionId),
            )

            // Both ids come from state, so they reflect whatever earlier Store actions saved.
            WebViewAction.Direction.MY_MENU_WITH_UNLOCK_MISSING_WEEK -> Observable.just(
                PlanSettingsIntents.NavigateToMissingWeekAfterPlanSettingsReschedule(
                    generateTargetActionForSingleWeek(state.weekId, state.subscriptionId),
                ),
            )

            WebViewAction.Direction.CANCEL_SUBSCRIPTION -> Observable.just(
                PlanSettingsIntents.OpenCancellationScreen(state.subscriptionId),
            )

            WebViewAction.Direction.REACTIVATE_SUBSCRIPTION -> Observable.just(
                PlanSettingsIntents.OpenReactivationScreen(state.subscriptionId),
            )

            else -> Observable.just(PlanSettingsIntents.Ignore)
        }
    }

    /**
     * With the experiment on, targets the HOME tab with OpenWeekById using only the week id;
     * otherwise targets MY_MENU with OpenMissingDeliveryAfterPlanSettingsReschedule, which also
     * needs the subscription id. The flag is read on each call, so its current value decides every
     * redirection.
     */
    private fun generateTargetActionForSingleWeek(weekId: String, subscriptionId: String) =
        if (isWeeklyNavigationExperimentEnabled()) {
            DeepLinkTarget.Action(
                action = WeekAction.OpenWeekById(weekId),
                tabId = MainRoute.NavigationTabId.HOME,
            )
        } else {
            DeepLinkTarget.Action(
                action = OpenMissingDeliveryAfterPlanSettingsReschedule(weekId, subscriptionId),
                tabId = MainRoute.NavigationTabId.MY_MENU,
            )
        }

    /**
     * Notifies the JS side that deliveries of the given subscription were updated.
     */
    private fun triggerDeliveryUpdatedEvent(subscriptionId: String) {
        // Always tagged ACCOUNT_SETTINGS_UPDATED, whichever caller triggered it, and converted
        // with toMap for the params argument of sendEvent.
        val eventData = DeliveryUpdatedEventData(
            subscriptionId = subscriptionId,
            action = DeliveryUpdatedAction.ACCOUNT_SETTINGS_UPDATED,
        )
        eventPublisher.sendEvent(
            eventName = SharedModulesNativeToJSEventName.deliveriesUpdated,
            params = eventData.toMap(),
        )
    }
}

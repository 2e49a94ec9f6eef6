/*
 * Carries out the opt-in sheet's commands. LoadTexts reads three localised strings by key and
 * answers with one TextsLoaded event. Each Analytics command sends a pre-prompt or native-prompt
 * tracking event with an action name and emits nothing back. The work is wrapped in
 * Observable.fromCallable, so it runs only on subscription, on whatever thread the subscriber
 * uses.
 */
package com.zendemex.features.notificationoptin.ui.middleware

import com.zendemex.features.notificationoptin.domain.NotificationOptInTrackingHelper
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInCommand
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the sheet's texts and reports each step of the prompt (pre-prompt and the system's
 * permission prompt) to analytics.
 */
class NotificationOptInMiddlewareDelegate(
    private val stringProvider: StringProvider,
    private val trackingHelper: NotificationOptInTrackingHelper,
) : MiddlewareDelegate<NotificationOptInCommand, NotificationOptInEvent> {

    /**
     * when is exhaustive over the sealed command types, so adding a command breaks compilation
     * until it is handled here.
     */
    override fun processCommands(command: NotificationOptInCommand): Observable<NotificationOptInEvent> = when (command) {
        // If a string lookup throws, the Observable ends with that error and no TextsLoaded is
        // emitted.
        NotificationOptInCommand.LoadTexts -> Observable.fromCallable {
            NotificationOptInEvent.Internal.TextsLoaded(
                title = stringProvider.getString("notificationOptIn.title"),
                description = stringProvider.getString("notificationOptIn.description"),
                ctaText = stringProvider.getString("notificationOptIn.cta"),
            )
        }

        is NotificationOptInCommand.Analytics -> Observable.fromCallable {
            // The answer maps to allow or deny; for example, isPermissionGranted = false sends
            // "deny" as a native-prompt event. The flatMap to Observable.empty discards the
            // tracking call's result, so analytics commands complete without sending an event to
            // the reducer.
            when (command) {
                NotificationOptInCommand.Analytics.PrePromptDisplayed -> trackingHelper.sendPrePromptEvent(ACTION_DISPLAYED)
                NotificationOptInCommand.Analytics.PrePromptContinueClicked -> trackingHelper.sendPrePromptEvent(ACTION_CONTINUE)
                NotificationOptInCommand.Analytics.NativePromptDisplayed -> trackingHelper.sendNativePromptEvent(ACTION_DISPLAYED)
                is NotificationOptInCommand.Analytics.NativePromptAnswered ->
                    trackingHelper.sendNativePromptEvent(if (command.isPermissionGranted) ACTION_ALLOW else ACTION_DENY)
            }
        }.flatMap { Observable.empty() }
    }

    private companion object {
        /**
         * "display" is sent with both the pre-prompt and the native-prompt event, and the event
         * kind tells them apart.
         */
        const val ACTION_DISPLAYED = "display"
        const val ACTION_CONTINUE = "continue"
        const val ACTION_ALLOW = "allow"
        const val ACTION_DENY = "deny"
    }
}

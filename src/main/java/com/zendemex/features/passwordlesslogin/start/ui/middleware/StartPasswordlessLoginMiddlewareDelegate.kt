/*
 * Runs the start screen's commands. GetLink is handed to a get-link middleware that this delegate
 * builds itself from the use case and the validation messages. LoadInitialData assembles the
 * screen's localised texts together with the prefilled email. The analytics command records the
 * get-link click. Only GetLink is moved onto the io scheduler here; the other two run on whichever
 * thread subscribes.
 */
package com.zendemex.features.passwordlesslogin.start.ui.middleware

import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.features.passwordlesslogin.start.domain.RequestLoginWithMagicLinkUseCase
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginScreenModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Runs the passwordless sign-in commands: texts, the magic link request and its analytics.
 */
class StartPasswordlessLoginMiddlewareDelegate @Inject constructor(
    requestLoginWithMagicLinkUseCase: RequestLoginWithMagicLinkUseCase,
    validationErrorMessages: ValidationErrorMessages,
    private val stringProvider: StringProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<StartPasswordlessLoginCommand, StartPasswordlessLoginEvent> {

    /**
     * Built here rather than injected, from the two constructor parameters that are not kept as
     * fields, so it lives exactly as long as this delegate.
     */
    private val getLinkMiddleware =
        StartPasswordlessLoginGetLinkMiddleware(requestLoginWithMagicLinkUseCase, validationErrorMessages)

    /**
     * For GetLink, map { it } passes each event through unchanged while typing the stream as the
     * base StartPasswordlessLoginEvent this method returns.
     */
    override fun processCommands(command: StartPasswordlessLoginCommand): Observable<StartPasswordlessLoginEvent> =
        when (command) {
            is StartPasswordlessLoginCommand.GetLink ->
                getLinkMiddleware.execute(command).subscribeOn(Schedulers.io()).map { it }

            is StartPasswordlessLoginCommand.LoadInitialData -> Observable.fromCallable {
                // The button starts enabled and no email error shows; the command's email is
                // echoed back in the event, so the state can prefill the field.
                StartPasswordlessLoginEvent.Internal.InitialDataLoaded(
                    screenModel = StartPasswordlessLoginScreenModel(
                        title = stringProvider.getString("passwordless_login_title"),
                        message = stringProvider.getString("passwordless_login_message"),
                        emailHint = stringProvider.getString("email"),
                        buttonText = stringProvider.getString("passwordless_login_get_link"),
                        emailButtonState = ZestButtonState.Enabled
                    ),
                    email = command.email,
                    isErrorEnabled = false
                )
            }

            // The send call yields nothing useful, so flatMap to empty ends the stream without
            // producing an event.
            StartPasswordlessLoginCommand.Analytics.SendGetLinkClickedEvent -> Observable.fromCallable {
                hfAnalytics.send(AnalyticsEvent(SCREEN_NAME, "PasswordlessLogin_GetLinkClicked"), FirebaseTracker::class)
            }.flatMap { Observable.empty() }
        }

    /**
     * Matches the screen name in PasswordlessLoginTrackingHelper, so events from both places share
     * one screen name.
     */
    private companion object {
        const val SCREEN_NAME = "Passwordless Login"
    }
}

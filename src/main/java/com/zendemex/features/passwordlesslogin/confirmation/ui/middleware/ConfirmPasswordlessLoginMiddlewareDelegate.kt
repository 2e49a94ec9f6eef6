/*
 * Maps each command of the "check your inbox" screen to an Observable of events. LoadInitialData
 * and CheckEmailApp each emit one event from a callable on the subscribing thread. ResendEmail
 * runs the request on the io scheduler and ends in either a confirmation event or a failure event,
 * never an Rx error. StartTimer emits one event per second for the resend countdown. Analytics
 * commands go to an analytics middleware that is built here from the injected tracking helper.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.middleware

import android.content.Context
import com.zendemex.features.passwordlesslogin.confirmation.ui.ConfirmPasswordlessLoginRequestNavigator
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginScreenModel
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginState
import com.zendemex.features.passwordlesslogin.error.domain.PasswordlessLoginTrackingHelper
import com.zendemex.features.passwordlesslogin.start.domain.RequestLoginWithMagicLinkUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Runs the "check your inbox" commands: texts, whether a mail app exists, resending the link and
 * the countdown before the next resend.
 */
class ConfirmPasswordlessLoginMiddlewareDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    private val requestLoginWithMagicLinkUseCase: RequestLoginWithMagicLinkUseCase,
    private val stringProvider: StringProvider,
    trackingHelper: PasswordlessLoginTrackingHelper,
) : MiddlewareDelegate<ConfirmPasswordlessLoginCommand, ConfirmPasswordlessLoginEvent> {

    /**
     * Created in this delegate rather than injected, and used only for Analytics commands.
     */
    private val analyticsMiddleware = ConfirmPasswordlessLoginAnalyticsMiddleware(trackingHelper)

    override fun processCommands(command: ConfirmPasswordlessLoginCommand): Observable<ConfirmPasswordlessLoginEvent> =
        when (command) {
            is ConfirmPasswordlessLoginCommand.LoadInitialData -> Observable.fromCallable {
                // passwordLessLoginImprovementEnabled is always false in what this delegate emits.
                ConfirmPasswordlessLoginEvent.Internal.InitialDataLoaded(
                    screenModel = ConfirmPasswordlessLoginScreenModel(
                        title = stringProvider.getString("passwordless_confirmation_title"),
                        message = stringProvider.getString("passwordless_confirmation_message", command.email),
                        continueButtonText = stringProvider.getString("passwordless_confirmation_open_email_app"),
                        resendButtonText = stringProvider.getString(RESEND_KEY)
                    ),
                    passwordLessLoginImprovementEnabled = false
                )
            }

            ConfirmPasswordlessLoginCommand.CheckEmailApp -> Observable.fromCallable {
                val intent = ConfirmPasswordlessLoginRequestNavigator.emailAppIntent()
                // resolveActivity gives null when no installed activity matches the intent, which
                // becomes false here.
                ConfirmPasswordlessLoginEvent.Internal.NotifyCanOpenEmailApp(
                    intent.resolveActivity(context.packageManager) != null
                )
            }

            is ConfirmPasswordlessLoginCommand.ResendEmail ->
                requestLoginWithMagicLinkUseCase.execute(
                    RequestLoginWithMagicLinkUseCase.Params(command.email, command.redirectUrl.orEmpty())
                )
                    .subscribeOn(Schedulers.io())
                    .andThen(
                        Observable.fromCallable<ConfirmPasswordlessLoginEvent> {
                            // The request's Completable must finish before andThen builds this
                            // event. onErrorReturnItem turns any error, from the request or from
                            // building the texts, into NotifyLoginRequestFailed. A null redirect
                            // URL is sent as an empty string.
                            ConfirmPasswordlessLoginEvent.Internal.NotifyLoginRequestResent(
                                ConfirmPasswordlessLoginState.LoginRequestResentConfirmation(
                                    title = stringProvider.getString("passwordless_resent_title"),
                                    message = stringProvider.getString("passwordless_resent_message", command.email),
                                    buttonText = stringProvider.getString("ok")
                                )
                            )
                        }
                    )
                    .onErrorReturnItem(ConfirmPasswordlessLoginEvent.Internal.NotifyLoginRequestFailed)

            // intervalRange(1, 30, 0, 1 s) emits 1 through 30, the first value at once and then
            // one per second, on the computation scheduler. That gives 30 events over about 29
            // seconds, after which the stream completes.
            ConfirmPasswordlessLoginCommand.StartTimer ->
                Observable.intervalRange(1, RESEND_WAIT_SECONDS, 0, 1, TimeUnit.SECONDS)
                    .map<ConfirmPasswordlessLoginEvent> { elapsed ->
                        val left = RESEND_WAIT_SECONDS - elapsed
                        // For elapsed 1, left is 29; the last countdown text shows 1 at elapsed
                        // 29. At elapsed 30, left is 0 and the else branch runs.
                        if (left > 0) {
                            // Passes the number of seconds left as the format argument of the
                            // countdown text.
                            ConfirmPasswordlessLoginEvent.Internal.OnCountDownTimeUpdated(
                                stringProvider.getString(RESEND_COUNTDOWN_KEY, left)
                            )
                        } else {
                            // The last timer event restores the plain resend label.
                            ConfirmPasswordlessLoginEvent.Internal.OnCountDownTimeEnd(stringProvider.getString(RESEND_KEY))
                        }
                    }

            is ConfirmPasswordlessLoginCommand.Analytics -> analyticsMiddleware.execute(command).map { it }
        }

    private companion object {
        /**
         * The countdown length in seconds; it also sets the number of timer events.
         */
        const val RESEND_WAIT_SECONDS = 30L
        const val RESEND_KEY = "passwordless_confirmation_resend"
        const val RESEND_COUNTDOWN_KEY = "passwordless_confirmation_resend_in"
    }
}

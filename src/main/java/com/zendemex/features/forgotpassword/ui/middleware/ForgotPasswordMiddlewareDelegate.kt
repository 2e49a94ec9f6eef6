/*
 * Turns each forgot-password command into at most one event: the screen texts, the result of
 * checking the typed email, or the outcome of the backend reset request. The screen-view analytics
 * command yields no event at all. Texts are looked up by key from the string provider. Only the
 * reset request is moved off the caller's thread, onto the io scheduler.
 */
package com.zendemex.features.forgotpassword.ui.middleware

import com.zendemex.features.forgotpassword.data.PasswordResetApi
import com.zendemex.features.forgotpassword.data.PasswordResetRequestRaw
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordCommand
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordEvent
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordUIModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Runs the forgot-password commands: texts, email check, the reset request to the backend and the
 * screen-view analytics.
 */
class ForgotPasswordMiddlewareDelegate @Inject constructor(
    private val passwordResetApi: PasswordResetApi,
    private val stringProvider: StringProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<ForgotPasswordCommand, ForgotPasswordEvent> {

    override fun processCommands(command: ForgotPasswordCommand): Observable<ForgotPasswordEvent> =
        when (command) {
            is ForgotPasswordCommand.LoadInitialData -> Observable.fromCallable {
                ForgotPasswordEvent.Internal.InitialDataLoaded(
                    ForgotPasswordUIModel(
                        forgotPasswordTitle = stringProvider.getString("forgot_password_title"),
                        forgotPasswordHeader = stringProvider.getString("forgot_password_header"),
                        forgotPasswordEmailAddress = stringProvider.getString("email"),
                        forgotPasswordResetBtnTitle = stringProvider.getString("forgot_password_reset_button")
                    )
                )
            }

            is ForgotPasswordCommand.ValidateEmail -> Observable.fromCallable {
                val email = command.email.trim()
                if (EMAIL_PATTERN.matches(email)) {
                    ForgotPasswordEvent.Internal.EmailValidated(email, stringProvider.getString("forgot_password_email_sent"))
                } else {
                    ForgotPasswordEvent.Internal.InvalidEmailError(stringProvider.getString("invalid_email"))
                }
            }

            is ForgotPasswordCommand.ResetPassword ->
                passwordResetApi.requestPasswordReset(PasswordResetRequestRaw(command.email))
                    .subscribeOn(Schedulers.io())
                    .andThen(Observable.just<ForgotPasswordEvent>(ForgotPasswordEvent.Internal.PasswordResetSuccessful(command.email)))
                    .onErrorReturn {
                        // Any error of the request becomes a PasswordResetError with a generic
                        // text, instead of ending the stream with an error.
                        ForgotPasswordEvent.Internal.PasswordResetError(stringProvider.getString("toast_error_has_occurred_try_later"))
                    }

            ForgotPasswordCommand.Analytics.LogScreenViewed -> Observable.fromCallable {
                // The send happens when the stream is subscribed; flatMap to empty means this
                // command produces no event.
                hfAnalytics.send(AnalyticsEvent(SCREEN_NAME, "ForgotPassword_ScreenView"), FirebaseTracker::class)
            }.flatMap { Observable.empty() }
        }

    private companion object {
        const val SCREEN_NAME = "Forgot Password"
        val EMAIL_PATTERN = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}

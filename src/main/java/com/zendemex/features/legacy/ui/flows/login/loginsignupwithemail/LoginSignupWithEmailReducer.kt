/*
 * Turns each intent into the next state. Requests set isLoading, and every answer from the
 * middlewares clears it and fills in field or banner messages resolved through the StringProvider.
 * Thrown errors are mapped to a message key by exception type and HTTP status, separately for
 * login and for sign-up.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.Reducer
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * State changes of the email sign-in screen. A refused login (401 or 400) shows the app's
 * invalid-credentials message, a taken email on sign-up the email-taken message, anything else
 * the generic try-later message.
 */
internal class LoginSignupWithEmailReducer(
    private val stringProvider: StringProvider,
) : Reducer<LoginSignupWithEmailState, LoginSignupWithEmailIntent> {

    /**
     * A new login attempt clears every old message, so stale errors disappear the moment the user
     * retries. The when is an exhaustive expression over the sealed intents, so any new intent
     * fails to compile until it has a branch here.
     */
    override fun invoke(old: LoginSignupWithEmailState, intent: LoginSignupWithEmailIntent): LoginSignupWithEmailState =
        when (intent) {
            is LoginSignupWithEmailIntent.LoginWithCredentials -> old.copy(
                email = intent.email,
                isLoading = true,
                invalidEmailMessage = null,
                invalidPasswordMessage = null,
                errorMessage = null
            )

            is LoginSignupWithEmailIntent.NewAccountCreationConfirmed,
            is LoginSignupWithEmailIntent.RegisterAndLoginNewAccount -> old.copy(isLoading = true, errorMessage = null)

            is LoginSignupWithEmailIntent.ConfirmNewAccountCreation,
            LoginSignupWithEmailIntent.NewAccountCreationCancelled,
            is LoginSignupWithEmailIntent.NotifySuccessfulLogin -> old.copy(isLoading = false)

            is LoginSignupWithEmailIntent.NotifyInvalidCredentials -> old.copy(
                isLoading = false,
                invalidEmailMessage = intent.invalidEmailMessage,
                invalidPasswordMessage = intent.invalidPasswordMessage
            )

            is LoginSignupWithEmailIntent.NotifyHighRiskLogin ->
                old.copy(isLoading = false, errorMessage = stringProvider.getString(HIGH_RISK_KEY))

            is LoginSignupWithEmailIntent.NotifyLoginError ->
                old.copy(isLoading = false, errorMessage = loginErrorMessage(intent.throwable))

            is LoginSignupWithEmailIntent.NotifySignupError ->
                old.copy(isLoading = false, errorMessage = signupErrorMessage(intent.throwable))

            // Only the banner is cleared; the field messages and the loading flag stay as they
            // were.
            LoginSignupWithEmailIntent.ErrorShown -> old.copy(errorMessage = null)

            is LoginSignupWithEmailIntent.ForgotPasswordClicked,
            is LoginSignupWithEmailIntent.PasswordlessLoginClicked -> old
        }

    /**
     * A non-HTTP failure, such as a network error, has a null code and falls to the generic
     * message. For example, an HttpException with code 401 gives the invalid-credentials text, and
     * one with 500 gives the generic text.
     */
    private fun loginErrorMessage(throwable: Throwable): String =
        when ((throwable as? HttpException)?.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_BAD_REQUEST ->
                stringProvider.getString(INVALID_CREDENTIALS_KEY)

            else -> stringProvider.getString(GENERIC_ERROR_KEY)
        }

    private fun signupErrorMessage(throwable: Throwable): String =
        when {
            // Matches either the exception created when the re-check finds the email taken, or a
            // 409 response from the server.
            throwable is EmailAlreadyRegisteredException ||
                (throwable as? HttpException)?.code() == HttpURLConnection.HTTP_CONFLICT ->
                stringProvider.getString(EMAIL_TAKEN_KEY)

            else -> stringProvider.getString(GENERIC_ERROR_KEY)
        }

    private companion object {
        const val INVALID_CREDENTIALS_KEY = "invalidCredentialsToast"
        const val GENERIC_ERROR_KEY = "toast_error_has_occurred_try_later"
        const val EMAIL_TAKEN_KEY = "signup_email_already_registered"
        const val HIGH_RISK_KEY = "login_high_risk_customer_error"
    }
}

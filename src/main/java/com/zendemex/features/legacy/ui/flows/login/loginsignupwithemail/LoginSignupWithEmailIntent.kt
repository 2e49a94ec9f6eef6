package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.support.mvi.Intent

/**
 * What happens on the email sign-in screen: the user's actions and the middlewares' answers.
 */
sealed class LoginSignupWithEmailIntent : Intent {

    /** The user asked to sign in (or sign up, when the email has no account yet). */
    data class LoginWithCredentials(
        val email: String,
        val password: String,
        val wasRegisteredEventSent: Boolean = false,
    ) : LoginSignupWithEmailIntent()

    /** The email has no account: the user is asked to confirm creating one. */
    data class ConfirmNewAccountCreation(
        val email: String,
        val password: String,
        val isNewsletterOptInEnabled: Boolean,
        val newsletterOptInMessage: String,
        val isPrivacyMessageVisible: Boolean,
    ) : LoginSignupWithEmailIntent()

    /** The user confirmed creating the account. */
    data class NewAccountCreationConfirmed(
        val email: String,
        val password: String,
        val subscribeToNewsLetter: Boolean,
    ) : LoginSignupWithEmailIntent()

    /** The user declined creating the account. */
    object NewAccountCreationCancelled : LoginSignupWithEmailIntent()

    /** Create the account and sign in with it. */
    data class RegisterAndLoginNewAccount(
        val email: String,
        val password: String,
    ) : LoginSignupWithEmailIntent()

    data class NotifyInvalidCredentials(
        val invalidEmailMessage: String? = null,
        val invalidPasswordMessage: String? = null,
    ) : LoginSignupWithEmailIntent()

    data class NotifyHighRiskLogin(val email: String) : LoginSignupWithEmailIntent()

    data class NotifyLoginError(val throwable: Throwable) : LoginSignupWithEmailIntent()

    data class NotifySignupError(val throwable: Throwable) : LoginSignupWithEmailIntent()

    data class NotifySuccessfulLogin(
        val hasExistingSubscriptions: Boolean,
        val shouldShowGuestHomeRevamp: Boolean,
    ) : LoginSignupWithEmailIntent()

    data class ForgotPasswordClicked(val email: String) : LoginSignupWithEmailIntent()

    data class PasswordlessLoginClicked(val email: String) : LoginSignupWithEmailIntent()

    /** The shown error was seen. */
    object ErrorShown : LoginSignupWithEmailIntent()
}

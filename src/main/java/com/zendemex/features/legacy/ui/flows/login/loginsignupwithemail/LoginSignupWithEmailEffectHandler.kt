/*
 * Maps an intent to at most one one-off effect of the email sign-in screen; the current state is
 * never read. A successful login, a forgot-password click and a passwordless click each become a
 * Navigate effect. A request to confirm a new account becomes a dialog effect, with its texts
 * looked up through the StringProvider. That effect also carries the email and password, so the
 * dialog's answer can hand them back. Every other intent yields null and produces no effect.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.EffectHandler

/**
 * One-off effects of the email sign-in screen: the next screen after a sign-in, the forgot
 * password and passwordless screens, and the account creation dialog.
 */
internal class LoginSignupWithEmailEffectHandler(
    private val stringProvider: StringProvider,
) : EffectHandler<LoginSignupWithEmailIntent, LoginSignupWithEmailState, LoginSignupWithEmailEffect> {

    /**
     * The confirmation message is formatted with the email as its argument. The newsletter text
     * comes ready-made from the intent, and every other dialog text is resolved by key here. A new
     * intent that needs an effect must get its own branch above the else, or it falls through to
     * null.
     */
    override fun invoke(intent: LoginSignupWithEmailIntent, state: LoginSignupWithEmailState): LoginSignupWithEmailEffect? =
        when (intent) {
            is LoginSignupWithEmailIntent.NotifySuccessfulLogin -> LoginSignupWithEmailEffect.Navigate(
                LoginSignupWithEmailNavigationIntents.OpenNextScreen(
                    hasSubscriptions = intent.hasExistingSubscriptions,
                    shouldShowGuestHomeRevamp = intent.shouldShowGuestHomeRevamp
                )
            )

            is LoginSignupWithEmailIntent.ForgotPasswordClicked ->
                LoginSignupWithEmailEffect.Navigate(LoginSignupWithEmailNavigationIntents.OpenForgotPassword(intent.email))

            is LoginSignupWithEmailIntent.PasswordlessLoginClicked ->
                LoginSignupWithEmailEffect.Navigate(LoginSignupWithEmailNavigationIntents.OpenPasswordlessLogin(intent.email))

            is LoginSignupWithEmailIntent.ConfirmNewAccountCreation -> LoginSignupWithEmailEffect.ConfirmAccountCreation(
                email = intent.email,
                password = intent.password,
                confirmation = NewAccountCreationConfirmation(
                    title = stringProvider.getString("signup_confirmation_title"),
                    messageHtml = stringProvider.getString("signup_confirmation_message", intent.email),
                    showNewsLetterCheckbox = intent.isNewsletterOptInEnabled,
                    newsLetterMessage = intent.newsletterOptInMessage,
                    showTermsAndPrivacyPolicy = intent.isPrivacyMessageVisible,
                    termsAndPrivacyPolicyMessage = stringProvider.getString("signup_terms_privacy_policy"),
                    positiveButtonText = stringProvider.getString("signup_confirmation_create_account"),
                    cancelButtonText = stringProvider.getString("cancel")
                )
            )

            else -> null
        }
}

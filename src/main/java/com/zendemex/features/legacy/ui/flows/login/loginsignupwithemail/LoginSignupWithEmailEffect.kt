package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import com.zendemex.support.mvi.Effect

/**
 * One-off things the email sign-in screen does: navigate, or ask to confirm a new account.
 */
sealed class LoginSignupWithEmailEffect : Effect {
    data class Navigate(val intent: LoginSignupWithEmailNavigationIntents) : LoginSignupWithEmailEffect()

    data class ConfirmAccountCreation(
        val email: String,
        val password: String,
        val confirmation: NewAccountCreationConfirmation,
    ) : LoginSignupWithEmailEffect()
}

/*
 * Init and OnForgotPassword carry the email typed on the screen. Each Internal event is built by
 * ForgotPasswordMiddlewareDelegate, and those with an error or message field carry text already
 * looked up from the string provider.
 */
package com.zendemex.features.forgotpassword.ui.model

/**
 * Events of the forgot-password screen: the user's ([Ui]) and the middlewares' answers ([Internal]).
 */
sealed class ForgotPasswordEvent {

    sealed class Ui : ForgotPasswordEvent() {
        data class Init(val email: String) : Ui()
        data class OnForgotPassword(val email: String) : Ui()
    }

    sealed class Internal : ForgotPasswordEvent() {
        data class InitialDataLoaded(val forgotPasswordUIModel: ForgotPasswordUIModel) : Internal()
        data class EmailValidated(val email: String, val message: String) : Internal()
        data class InvalidEmailError(val error: String) : Internal()
        data class PasswordResetError(val error: String) : Internal()
        data class PasswordResetSuccessful(val email: String) : Internal()
    }
}

/*
 * Ui events come from the screen, and Internal events carry the results of the delegate's
 * commands. In the delegate, InitialDataLoaded answers LoadInitialData and NotifyCanOpenEmailApp
 * answers CheckEmailApp. ResendEmail ends in NotifyLoginRequestResent or NotifyLoginRequestFailed,
 * and StartTimer gives countdown updates followed by one end event.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.model

/**
 * Events of the "check your inbox" screen.
 */
sealed class ConfirmPasswordlessLoginEvent {

    sealed class Ui : ConfirmPasswordlessLoginEvent() {
        object Init : Ui()
        data class LoadInitialData(val email: String) : Ui()
        object CheckEmailApp : Ui()

        /** Send the link again; after signing in it opens [redirectUrl], if given. */
        class ResendEmail(val email: String, redirectUrlAfterPasswordlessLogin: String?) : Ui() {
            /**
             * Exposes the constructor parameter under a shorter name. Being a plain class, this
             * event has no data-class equality.
             */
            val redirectUrl: String? = redirectUrlAfterPasswordlessLogin
        }

        object ResendEmailConfirmationClosed : Ui()
        object ErrorScreenOpened : Ui()
    }

    sealed class Internal : ConfirmPasswordlessLoginEvent() {
        data class InitialDataLoaded(
            val screenModel: ConfirmPasswordlessLoginScreenModel,
            val passwordLessLoginImprovementEnabled: Boolean,
        ) : Internal()

        data class NotifyCanOpenEmailApp(val canOpenEmailApp: Boolean) : Internal()

        data class NotifyLoginRequestResent(
            val loginRequestResentConfirmation: ConfirmPasswordlessLoginState.LoginRequestResentConfirmation,
        ) : Internal()

        /**
         * Emitted in place of an error when the resend request fails.
         */
        object NotifyLoginRequestFailed : Internal()
        /**
         * Emitted once per second while seconds remain, with the countdown text already formatted.
         */
        data class OnCountDownTimeUpdated(val updatedResendButtonText: String) : Internal()
        /**
         * The timer's final event, carrying the plain resend label.
         */
        data class OnCountDownTimeEnd(val updatedResendButtonText: String) : Internal()
        object Ignored : Internal()
    }
}

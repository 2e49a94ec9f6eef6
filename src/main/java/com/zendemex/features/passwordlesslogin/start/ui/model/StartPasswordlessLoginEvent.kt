/*
 * Events handled by the start screen's store; the Internal ones carry the results of the commands
 * its middleware runs.
 */
package com.zendemex.features.passwordlesslogin.start.ui.model

/**
 * Events of the passwordless sign-in screen: the user's ([Ui]) and the results ([Internal]).
 */
sealed class StartPasswordlessLoginEvent {

    sealed class Ui : StartPasswordlessLoginEvent() {
        object Init : Ui()
        data class LoadInitialData(val email: String) : Ui()
        data class GetLinkClicked(val email: String, val redirectUrl: String) : Ui()
    }

    sealed class Internal : StartPasswordlessLoginEvent() {
        data class InitialDataLoaded(
            val screenModel: StartPasswordlessLoginScreenModel,
            val email: String,
            val isErrorEnabled: Boolean,
        ) : Internal()

        /**
         * defaultErrorMessage is nullable, so an email error without a message is carried as null.
         */
        data class InvalidEmail(val defaultErrorMessage: String?) : Internal()
        object LoginRequestFailed : Internal()
        /**
         * Carries the email the link went to, which the confirmation screen needs.
         */
        data class LoginRequestSucceeded(val email: String) : Internal()
        object LoginRequestErrorOpened : Internal()
        object RequestConfirmationSentOpened : Internal()
    }
}

/*
 * Holds the four texts that the delegate reads from the string provider for the "check your inbox"
 * screen.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.model

/**
 * Texts of the "check your inbox" screen.
 */
data class ConfirmPasswordlessLoginScreenModel(
    val title: String,
    val message: String,
    val continueButtonText: String,
    val resendButtonText: String,
) {
    companion object {
        /**
         * All four texts are blank. ConfirmPasswordlessLoginState.EMPTY uses this until
         * InitialDataLoaded arrives.
         */
        val EMPTY = ConfirmPasswordlessLoginScreenModel("", "", "", "")
    }
}

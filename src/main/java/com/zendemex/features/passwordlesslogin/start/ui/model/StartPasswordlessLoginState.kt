package com.zendemex.features.passwordlesslogin.start.ui.model

/**
 * The passwordless sign-in screen: its texts, the email, whether the request runs, the email
 * error, and the one-shot flags that open the "check your inbox" or the error screen.
 */
data class StartPasswordlessLoginState(
    val screenModel: StartPasswordlessLoginScreenModel,
    val emailPrefillValue: String,
    val isLoading: Boolean,
    val displayError: Boolean,
    val errorString: String?,
    val showRequestError: Boolean,
    val showEmailSentScreen: Boolean,
) {
    val email: String
        get() = emailPrefillValue

    val showLoading: Boolean
        get() = isLoading

    val isErrorEnabled: Boolean
        get() = displayError

    val invalidEmailErrorMessage: String
        get() = errorString.orEmpty()

    val openLoginRequestError: Boolean
        get() = showRequestError

    val openRequestConfirmationSent: Boolean
        get() = showEmailSentScreen

    companion object {
        val EMPTY = StartPasswordlessLoginState(
            screenModel = StartPasswordlessLoginScreenModel.EMPTY,
            emailPrefillValue = "",
            isLoading = false,
            displayError = false,
            errorString = null,
            showRequestError = false,
            showEmailSentScreen = false
        )
    }
}

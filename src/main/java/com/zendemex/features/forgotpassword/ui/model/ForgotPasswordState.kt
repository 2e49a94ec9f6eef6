package com.zendemex.features.forgotpassword.ui.model

/**
 * The forgot-password screen: the email, its validation error, whether the reset request runs,
 * and the message to show once the email was accepted or the reset failed.
 */
data class ForgotPasswordState(
    val email: String,
    val emailError: String,
    val isLoading: Boolean,
    val isSuccess: Boolean,
    val message: String,
    val uiModel: ForgotPasswordUIModel,
) {
    val forgotPasswordUIModel: ForgotPasswordUIModel
        get() = uiModel

    val showProgress: Boolean
        get() = isLoading

    /** The keyboard goes away while the request runs. */
    val shouldHideKeyboard: Boolean
        get() = isLoading

    /** Shown once the request finished, successfully or not. */
    val resetPasswordMessage: String
        get() = if (isLoading) "" else message

    companion object {
        val EMPTY = ForgotPasswordState("", "", false, false, "", ForgotPasswordUIModel.EMPTY)
    }
}

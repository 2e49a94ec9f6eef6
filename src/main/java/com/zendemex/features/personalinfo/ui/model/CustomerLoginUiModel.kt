/*
 * Holds the display state of a login settings screen: whether each control is shown, its label
 * text and, for the Facebook and Google switches, whether each is checked. Buttons change password
 * and email, and an optional social account section groups the two switches.
 */
package com.zendemex.features.personalinfo.ui.model

data class CustomerLoginUiModel(
    val showResetPasswordButton: Boolean,
    val resetPasswordButtonText: String,
    val changeEmailButtonText: String,
    val showChangePasswordButton: Boolean,
    val changePasswordButtonText: String,
    val showSocialAccountSection: Boolean,
    val socialAccountSectionTitle: String,
    val showFacebookSwitch: Boolean,
    val facebookSwitchText: String,
    val facebookSwitchChecked: Boolean,
    val showGoogleSwitch: Boolean,
    val googleSwitchText: String,
    val googleSwitchChecked: Boolean
) {
    companion object {
        /**
         * EMPTY hides every button, the social section and both switches, blanks every label and
         * leaves both switches unchecked, so nothing visible appears.
         */
        val EMPTY = CustomerLoginUiModel(
            showResetPasswordButton = false,
            resetPasswordButtonText = "",
            changeEmailButtonText = "",
            showChangePasswordButton = false,
            changePasswordButtonText = "",
            showSocialAccountSection = false,
            socialAccountSectionTitle = "",
            showFacebookSwitch = false,
            facebookSwitchText = "",
            facebookSwitchChecked = false,
            showGoogleSwitch = false,
            googleSwitchText = "",
            googleSwitchChecked = false
        )
    }
}

/*
 * Works out which password buttons and social-account switches are shown, and whether they are
 * checked, from the customer's login info. Local flags start at the defaults for a password-only
 * account, and the social-account branch may overwrite them. The final model pairs those flags
 * with localized texts. The Google switch is hidden and unchecked for every input.
 */
package com.zendemex.features.personalinfo.ui.mapper

import com.zendemex.features.personalinfo.domain.model.CustomerLoginInfo
import com.zendemex.features.personalinfo.ui.model.CustomerLoginUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import timber.log.Timber

class CustomerLoginUiMapper(
    private val stringProvider: StringProvider
) {

    fun apply(customerLoginInfo: CustomerLoginInfo): CustomerLoginUiModel {
        // Defaults: change-password is shown and everything social is hidden. A UserAndPassword
        // account keeps these values unchanged.
        var showResetPassword = false
        var showChangePassword = true
        var showFacebookSocialLogin = false
        var showFacebookSwitch = false
        var isFacebookConnected = false
        when (customerLoginInfo) {
            is CustomerLoginInfo.SocialAccount -> {
                val hasFacebook = customerLoginInfo.associatedWithFacebook
                val hasGoogleLogin = customerLoginInfo.associatedWithGoogle
                // The flags change only when Facebook login is enabled. Reset and change password
                // are then mutually exclusive: hasUserSetPassword=false shows reset and hides
                // change.
                if (customerLoginInfo.isFacebookLoginEnabled) {
                    showFacebookSocialLogin = true
                    showFacebookSwitch = true
                    showChangePassword = customerLoginInfo.hasUserSetPassword
                    isFacebookConnected = hasFacebook
                    showResetPassword = !showChangePassword
                }

                Timber.tag("CustomerLoginUiMapper").d("hasFacebook $hasFacebook hasGoogle $hasGoogleLogin")
                // This runs after the Facebook block, so it overrides showFacebookSwitch. A
                // Google-only account (no Facebook, has Google) keeps the social section but loses
                // the Facebook switch.
                if (hasFacebook.not() && hasGoogleLogin) {
                    showFacebookSwitch = false
                }
            }

            is CustomerLoginInfo.UserAndPassword -> Unit
        }

        return CustomerLoginUiModel(
            showResetPasswordButton = showResetPassword,
            resetPasswordButtonText = stringProvider.getString("social_login_reset_password"),
            changeEmailButtonText = stringProvider.getString("changeEmailTitle"),
            showChangePasswordButton = showChangePassword,
            changePasswordButtonText = stringProvider.getString("editaccount.changePassword"),
            showSocialAccountSection = showFacebookSocialLogin,
            socialAccountSectionTitle = stringProvider.getString("social_accounts_header"),
            showFacebookSwitch = showFacebookSwitch,
            facebookSwitchText = stringProvider.getString("social_provider_facebook"),
            facebookSwitchChecked = isFacebookConnected,
            showGoogleSwitch = false,
            googleSwitchText = stringProvider.getString("social_provider_google"),
            googleSwitchChecked = false
        )
    }
}

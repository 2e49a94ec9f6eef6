package com.zendemex.features.personalinfo.ui.mapper

import com.zendemex.features.personalinfo.domain.model.CustomerLoginInfo
import com.zendemex.features.personalinfo.ui.model.CustomerLoginUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import timber.log.Timber

class CustomerLoginUiMapper(
    private val stringProvider: StringProvider
) {

    /**
     * Defaults describe a plain password login with only change password shown; UserAndPassword
     * keeps them. The Google switch and connection are always false here.
     */
    fun apply(customerLoginInfo: CustomerLoginInfo): CustomerLoginUiModel {
        var showResetPassword = false
        var showChangePassword = true
        var showFacebookSocialLogin = false
        var showFacebookSwitch = false
        var isFacebookConnected = false
        when (customerLoginInfo) {
            is CustomerLoginInfo.SocialAccount -> {
                val hasFacebook = customerLoginInfo.hasFacebookLogin
                val hasGoogleLogin = customerLoginInfo.hasGoogleLogin
                // Facebook flags change only when Facebook login is enabled; otherwise a social
                // account renders like a password account.
                if (customerLoginInfo.isFacebookLoginEnabled) {
                    showFacebookSocialLogin = true
                    showFacebookSwitch = true
                    showChangePassword = customerLoginInfo.hasCustomerPassword
                    isFacebookConnected = hasFacebook
                    // Reset is offered exactly when change is not, meaning a Facebook-enabled
                    // account without its own password.
                    showResetPassword = !showChangePassword
                }

                Timber.tag("CustomerLoginUiMapper").d("hasFacebook $hasFacebook hasGoogle $hasGoogleLogin")
                // Runs after the enabled block, so a Google-only account hides the Facebook switch
                // even when Facebook login is enabled.
                if (hasFacebook.not() && hasGoogleLogin) {
                    showFacebookSwitch = false
                }
            }

            is CustomerLoginInfo.UserAndPassword -> Unit
        }

        return CustomerLoginUiModel(
            showResetPassword = showResetPassword,
            resetPasswordText = stringProvider.getString("social_login_reset_password"),
            changeEmailTitle = stringProvider.getString("changeEmailTitle"),
            showChangePassword = showChangePassword,
            changePasswordText = stringProvider.getString("editaccount.changePassword"),
            showSocialLoginTitle = showFacebookSocialLogin,
            socialLoginTitleText = stringProvider.getString("social_accounts_header"),
            showFacebookSwitch = showFacebookSwitch,
            facebookSwitchText = stringProvider.getString("social_provider_facebook"),
            isFacebookConnected = isFacebookConnected,
            showGoogleSwitch = false,
            googleSwitchText = stringProvider.getString("social_provider_google"),
            isGoogleConnected = false
        )
    }
}

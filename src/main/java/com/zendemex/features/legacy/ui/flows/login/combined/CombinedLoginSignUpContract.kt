/*
 * Declares what the combined sign-in presenter can ask of its screen: showing parts and messages,
 * progress through ProgressLoad, Facebook sign-in steps, and where to go after sign-in.
 */
package com.zendemex.features.legacy.ui.flows.login.combined

import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad

/**
 * The combined sign-in screen: email entry plus social sign-in.
 */
interface CombinedLoginSignUpContract {

    interface View : MvpView, ProgressLoad {
        fun showFacebookLoginButton(show: Boolean)

        fun showCountrySelector(show: Boolean)

        fun showLastUsedEmail(email: String)

        fun setEmailValidationMessage(message: String)

        fun hideKeyboard()

        fun openLoginSignupWithEmail(email: String, deepLinkUri: String?)

        fun showFacebookLoginDialog()

        fun resetFacebookSession()

        fun restartApp()

        fun restartAndReload()

        /**
         * hasSubscriptions is passed on to whatever decides the screen that follows sign-in.
         */
        fun openNextScreen(hasSubscriptions: Boolean)

        fun showError(message: String)
    }
}

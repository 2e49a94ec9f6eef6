/*
 * Lists what the presenter may ask of the change-payment-method screen: load a URL with an access
 * token, run scripts, reload, enable debugging, open native payment verification, show or query
 * the no-internet state, and close with or without a subscription id.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod

import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.legacy.mvp.UIView

interface ChangePaymentMethodContract {
    interface View : UIView, ProgressLoad {
        fun loadUrlWithAccessToken(url: String, accessToken: String)
        fun runJavaScript(script: String)
        fun closeWithSuccessCode(subscriptionId: String)
        fun close()
        fun enableWebViewDebugging(enabled: Boolean)
        fun navigateToNativePaymentMethods(subscriptionId: String)
        fun reloadWebView()
        val isNoInternetConnectionShown: Boolean
        fun showNoInternetState()
    }
}

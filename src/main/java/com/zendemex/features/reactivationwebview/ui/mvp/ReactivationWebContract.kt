package com.zendemex.features.reactivationwebview.ui.mvp

import com.zendemex.features.reactivationwebview.ui.model.ChargeAtReactivationJsModel
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebDialogUiModel
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad

/**
 * Contract between the reactivation web page's screen and its presenter.
 */
interface ReactivationWebContract {

    interface View : MvpView, ProgressLoad {
        /** True while the no-internet message shows in place of the page. */
        val isNoInternetConnectionShown: Boolean

        fun showUrl(url: String, accessToken: String)
        fun enableDebugMode(isEnabled: Boolean)
        fun runJavaScript(script: String)
        fun showNoInternetState()
        fun showError(message: String)

        /** The reactivation succeeded: tells the customer so and where the confirmation leads. */
        fun handleSuccess(dialogUiModel: ReactivationWebDialogUiModel)
        fun navigateToMyDeliveries(subscriptionId: String)
        fun navigateToSubscriptionList()
        fun navigateToNativePaymentMethods()

        /** Adds a payment method that pays the reactivation the page described in [model]. */
        fun navigateToNativePaymentMethodsAndPay(model: ChargeAtReactivationJsModel)
        fun close()
    }
}

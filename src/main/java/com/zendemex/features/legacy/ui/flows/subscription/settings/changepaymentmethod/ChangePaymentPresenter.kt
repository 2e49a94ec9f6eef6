/*
 * Runs a web view screen for changing a subscription's payment method. On attach it starts a trace
 * flow marked "cancelled" and begins watching connectivity. When the page reports a workflow, it
 * fetches a wallet URL and access token through the use case and hands them to the view. Events
 * posted by the page arrive in onMobileActionEventReceived: Store saves the subscription id, and
 * Redirection closes the screen or opens native payment methods, whose result returns through
 * onNativePaymentMethodResult. The flow type becomes "webview" or "native" only on success, so a
 * flow stopped in onPreDestroy otherwise stays "cancelled".
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod

import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.domain.toggles.DevSettings
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.LoadChangePaymentMethodTraceFlow
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.MobileActionEventBuilder
import com.zendemex.web.api.MobileAppAction
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.api.WebViewTrackingHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import timber.log.Timber

class ChangePaymentPresenter(
    private val devSettings: DevSettings,
    private val errorHandler: ErrorHandler,
    private val getPaymentWalletUrlAndAccessTokenUseCase: GetPaymentWalletUrlAndAccessTokenUseCase,
    private val traceFlow: LoadChangePaymentMethodTraceFlow,
    private val networkHelper: NetworkHelper,
    private val tracer: Tracer,
    private val defaultWebViewTrackingHelper: WebViewTrackingHelper,
    private val mobileActionEventBuilder: MobileActionEventBuilder
) : BasePresenter<ChangePaymentMethodContract.View>(), MobileWebViewActionInterface {

    /**
     * Set only by a Store action carrying SubscriptionId, and must be set before a success or
     * native-methods redirection reads it.
     */
    internal lateinit var subscriptionId: String

    override fun onPostAttach() {
        tracer.startTraceFlow(traceFlow)
        // Set before any outcome is known, so leaving the screen without a success keeps the
        // "cancelled" label.
        markFlowAsCancelled()
        initInternetConnectedObservable()
    }

    override fun onPreDestroy() {
        tracer.stopTraceFlow(LoadChangePaymentMethodTraceFlow::class)
    }

    fun onWorkFlowLoaded(subscriptionId: String, hfWeekId: String, workflowName: String) {
        // RELOAD reloads the current page. UNKNOWN and TOP_UP_CHECK_BALANCE fetch a fresh URL and
        // token. Any other workflow value is ignored.
        when (ChangePaymentMethodWorkflow.fromValue(workflowName)) {
            ChangePaymentMethodWorkflow.RELOAD -> {
                view?.reloadWebView()
            }
            ChangePaymentMethodWorkflow.UNKNOWN, ChangePaymentMethodWorkflow.TOP_UP_CHECK_BALANCE -> {
                loadPaymentWalletUrlAndAccessToken()
            }
            else -> {}
        }
    }

    fun onPageFinished(url: String, pageLoadTime: Long) {
        // Reaching here is what hides the progress shown when the URL fetch was subscribed.
        defaultWebViewTrackingHelper.sendOpenScreenEvent(PAYMENT_SCREEN_ACTION)
        view?.showProgress(false)
    }

    fun onPageLoadError() {
        // Acts only when the device is offline. Load errors while connected leave the progress
        // state unchanged.
        if (view != null && !networkHelper.hasNetworkConnection()) {
            view?.showProgress(false)
            view?.showNoInternetState()
        }
    }

    override fun onMobileActionEventReceived(action: WebViewAction) {
        when (action) {
            is WebViewAction.Track -> defaultWebViewTrackingHelper.sendTrackAction(action)
            is WebViewAction.Store -> processStoreAction(action.info)
            is WebViewAction.Redirection -> processRedirectionAction(action.direction)
            is WebViewAction.Unknown -> Timber.e("Unknown WebViewAction ${action.originalJson}")
            is WebViewAction.Share -> Timber.e("Share WebViewAction is not implemented")
            is WebViewAction.Update -> Timber.e("Update WebViewAction is not implemented")
        }
    }

    fun trackUrlFailureEvent(failingUrl: String) {
        defaultWebViewTrackingHelper.sendUrlFailureEvent(failingUrl, FLOW_NAME)
    }

    fun onNativePaymentMethodResult(result: PaymentMethodsRoute.PaymentMethodsRouteResult, subscriptionId: String) {
        // Returns before any tracing or view call when no view is attached.
        if (view == null) return

        when (result) {
            // A failed add leaves the screen open with the tracing label untouched.
            PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodFailed -> return // no-op
            PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodSuccessful -> {
                enableNativeTracing()
                view?.closeWithSuccessCode(subscriptionId)
            }
            PaymentMethodsRoute.PaymentMethodsRouteResult.LaunchPayPalWebView -> {
                // Does not close the screen. It passes the PayPal launch request back into the
                // page as JavaScript.
                view?.runJavaScript(mobileActionEventBuilder.create(MobileAppAction.LaunchPayPalWebView))
            }
        }
    }

    private fun initInternetConnectedObservable() {
        // Switched to the main thread because onConnectivityChanged touches the view.
        networkHelper.getInternetConnectedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeToDisposeLater(::onConnectivityChanged, Timber::e)
    }

    private fun loadPaymentWalletUrlAndAccessToken() {
        // Progress is shown when the request is subscribed. It is hidden by onUrlLoadError, or by
        // onPageFinished once the page loads.
        getPaymentWalletUrlAndAccessTokenUseCase.get(Unit)
            .withDefaultSchedulers()
            .doOnSubscribe { view?.showProgress(true) }
            .subscribeToDisposeLater(::onUrlLoaded, ::onUrlLoadError)
    }

    private fun onUrlLoaded(value: Pair<String, String>) {
        val (url, accessToken) = value
        view?.apply {
            loadUrlWithAccessToken(url, accessToken)
            enableWebViewDebugging(devSettings.isMobileWebViewActionsDebugModeEnabled())
        }
    }

    private fun onUrlLoadError(throwable: Throwable) {
        view?.apply {
            Timber.e(throwable)
            showProgress(false)
            // The use case raises NullPointerException when the payment wallet link is missing;
            // that case is only logged, with no message shown.
            if (throwable !is NullPointerException) {
                showError(errorHandler.getErrorMessage(throwable))
            }
        }
    }

    private fun processStoreAction(info: WebViewAction.Info) {
        if (info is WebViewAction.Info.SubscriptionId) {
            subscriptionId = info.subscriptionId
        }
    }

    private fun processRedirectionAction(direction: WebViewAction.Direction) {
        // Takes one snapshot of the view so each branch uses it without repeated null checks.
        val view = view ?: return
        when (direction) {
            WebViewAction.Direction.CHANGE_PAYMENT_METHOD_SUCCESS -> {
                enableWebViewTracing()
                view.closeWithSuccessCode(subscriptionId)
            }
            WebViewAction.Direction.CHANGE_PAYMENT_METHOD_CLOSE -> view.close()
            WebViewAction.Direction.INITIATE_NATIVE_CHANGE_PAYMENT_METHODS -> {
                view.navigateToNativePaymentMethods(subscriptionId)
            }
            else -> {}
        }
    }

    private fun onConnectivityChanged(isConnected: Boolean) {
        view?.apply {
            if (isConnected.not()) {
                showNoInternetState()
            } else if (isNoInternetConnectionShown) {
                loadPaymentWalletUrlAndAccessToken()
            }
        }
    }

    private fun enableNativeTracing() {
        traceFlow.flowType = NATIVE_TRACE_FLOW_NAME
    }

    private fun enableWebViewTracing() {
        traceFlow.flowType = WEB_VIEW_TRACE_FLOW_NAME
    }

    private fun markFlowAsCancelled() {
        traceFlow.flowType = CANCELLED_TRACE_FLOW_NAME
    }

    companion object {
        private const val FLOW_NAME = "CPM flow"
        private const val PAYMENT_SCREEN_ACTION = "Payment Selector"

        private const val CANCELLED_TRACE_FLOW_NAME = "cancelled"
        private const val WEB_VIEW_TRACE_FLOW_NAME = "webview"
        private const val NATIVE_TRACE_FLOW_NAME = "native"
    }
}

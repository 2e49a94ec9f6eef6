/*
 * Hosts the reactivation web page in a WebView and connects it to ReactivationWebPresenter. The
 * web client sends the page's own messages to the presenter, which acts as its webEventProcessor,
 * and reports page loads and load errors through pageCallback. The presenter answers by calling
 * the View methods below. The calls run in this order: onCreate starts the launch trace;
 * onViewCreated binds the views, builds the web client and opens the screen; onViewAttached hands
 * over the launch params; and the first finished page load stops the trace. Every screen change is
 * posted through onMain, and the payment method routes report back to the presenter's
 * onNativePaymentMethodResult.
 */
package com.zendemex.features.reactivationwebview.ui.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.reactivationwebview.ui.model.ChargeAtReactivationJsModel
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebDialogUiModel
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebViewParams
import com.zendemex.features.reactivationwebview.ui.mvp.ReactivationWebContract
import com.zendemex.features.reactivationwebview.ui.mvp.ReactivationWebPresenter
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MainRoute
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The reactivation web page of a subscription. The page reports what the customer does through its
 * JavaScript bridge; the presenter turns that into the confirmation of the reactivation, the
 * payment method screens or leaving the page.
 */
@AndroidEntryPoint(BaseFragment::class)
class ReactivationWebFragment : Hilt_ReactivationWebFragment(R.layout.f_reactivation_web), ReactivationWebContract.View {

    @Inject
    lateinit var presenter: ReactivationWebPresenter

    @Inject
    lateinit var webClientFactory: WebClientFactory

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: StringProvider

    private var webClient: WebClient? = null
    private lateinit var webView: WebView
    private lateinit var progress: ProgressBar
    private lateinit var noInternet: TextView

    /**
     * Read from the arguments on every access rather than cached. If the fragment was created
     * without newInstance, requireArguments or the non-null cast throws.
     */
    private val params: ReactivationWebViewParams
        get() = requireArguments().getSerializable(ARG_PARAMS) as ReactivationWebViewParams

    /**
     * Only two kinds of page event reach the presenter: a finished load, which ends the launch
     * trace begun in onCreate, and load errors. Network errors and HTTP errors both go to the same
     * onPageLoadError. getOverriddenUrl returns null for every URL.
     */
    private val pageCallback = object : MobileWebViewActionCallback {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = Unit

        override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) = presenter.stopLaunchTrace()

        override fun onCommonUri(url: String) = Unit

        override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) =
            presenter.onPageLoadError()

        override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) =
            presenter.onPageLoadError()

        override fun getOverriddenUrl(originalUrl: String): String? = null

        override fun onLinkNotParsed(url: String) = Unit
    }

    /**
     * Reflects the visibility that showUrl and showNoInternetState set. Unlike those methods, it
     * is read directly and not posted through onMain.
     */
    override val isNoInternetConnectionShown: Boolean
        get() = noInternet.isVisible

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before any view exists, so the trace covers view creation and the page load up
        // to onPageFinished.
        presenter.startLaunchTrace()
    }

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.reactivationWebView)
        progress = view.findViewById(R.id.reactivationProgress)
        noInternet = view.findViewById(R.id.reactivationNoInternet)
        noInternet.text = stringProvider.getString(NO_INTERNET)
        // The web client must exist before openScreen runs, because showUrl and runJavaScript go
        // through webClient?. and would silently do nothing while it is still null.
        webClient = webClientFactory.create(webEventProcessor = presenter, webView = webView, callback = pageCallback)
        presenter.openScreen()
    }

    override fun onViewAttached() {
        // Gives the presenter the launch parameters, read fresh from the arguments.
        presenter.onViewCreated(params)
    }

    override fun onDestroyView() {
        // Releases the WebView's resources while its view is being torn down, before the base
        // class finishes.
        webView.destroy()
        super.onDestroyView()
    }

    override fun getPresenter(): MvpPresenter<*> = presenter

    // The bridge calls the presenter off the main thread, so everything that touches the screen is posted.
    private fun onMain(block: () -> Unit) {
        // A block is dropped when there is no activity. isAdded is checked when the block runs,
        // not when it is posted, because the fragment can be removed in between.
        activity?.runOnUiThread { if (isAdded) block() }
    }

    override fun showProgress(show: Boolean) = onMain { progress.isVisible = show }

    override fun showUrl(url: String, accessToken: String) = onMain {
        // Hiding the no-internet message first means a retry after showNoInternetState brings the
        // page back into view.
        noInternet.isVisible = false
        webView.isVisible = true
        webClient?.loadUrl(url, null, accessToken, null)
    }

    /**
     * Not posted through onMain. The setting is static and applies to every WebView in the app
     * process, not just this page.
     */
    override fun enableDebugMode(isEnabled: Boolean) = WebView.setWebContentsDebuggingEnabled(isEnabled)

    override fun runJavaScript(script: String) = onMain { webClient?.runJavaScript(script) }

    override fun showNoInternetState() = onMain {
        noInternet.isVisible = true
        webView.isVisible = false
    }

    override fun showError(message: String) = onMain { showToast(message) }

    override fun handleSuccess(dialogUiModel: ReactivationWebDialogUiModel) = onMain {
        // The dialog cannot be cancelled, so its button is the only way out. The button hands the
        // model's nextScreen back to the presenter, which decides where to go.
        AlertDialog.Builder(requireContext())
            .setTitle(dialogUiModel.title)
            .setMessage(dialogUiModel.message)
            .setCancelable(false)
            .setPositiveButton(dialogUiModel.buttonText) { _, _ -> presenter.onSuccessConfirmPressed(dialogUiModel.nextScreen) }
            .show()
    }

    override fun navigateToMyDeliveries(subscriptionId: String) = onMain {
        // The host activity finishes after the subscription screen opens, so back does not return
        // to the reactivation page.
        startActivity(SubscriptionActivity.createIntent(requireContext(), subscriptionId))
        requireActivity().finish()
    }

    override fun navigateToSubscriptionList() = onMain {
        // Opens the main screen on the My Menu tab, then finishes, for the same reason as
        // navigateToMyDeliveries.
        routeCoordinator.navigateTo(MainRoute(tabId = MainRoute.NavigationTabId.MY_MENU))
        requireActivity().finish()
    }

    /**
     * Unlike the other navigations, this does not finish the activity: the page stays open and the
     * result comes back through the presenter.
     */
    override fun navigateToNativePaymentMethods() = onMain {
        routeCoordinator.navigateTo(
            PaymentMethodsRoute.PaymentVerificationRoute(PaymentMethodsRoute.EntryPoint.REACTIVATION, presenter::onNativePaymentMethodResult)
        )
    }

    override fun navigateToNativePaymentMethodsAndPay(model: ChargeAtReactivationJsModel) = onMain {
        // Copies the page's charge fields one by one into the model the payment route expects.
        val reactivation = PaymentMethodsRoute.ChargeAtReactivationRoute.ChargeAtReactivationModel(
            subscriptionId = model.subscriptionId,
            hfWeek = model.hfWeek,
            voucherCode = model.voucherCode,
            productSku = model.productSku,
            deliveryOption = model.deliveryOption,
        )
        routeCoordinator.navigateTo(
            PaymentMethodsRoute.ChargeAtReactivationRoute(reactivation, onResult = presenter::onNativePaymentMethodResult)
        )
    }

    override fun close() = onMain { requireActivity().finish() }

    companion object {
        private const val ARG_PARAMS = "REACTIVATION_WEB_VIEW_PARAMS"
        /**
         * A key for stringProvider, not the displayed text itself.
         */
        private const val NO_INTERNET = "APPLANGA_NO_INTERNET_CONNECTION"

        /**
         * The only place the arguments are set, so this is the way to create the fragment.
         */
        fun newInstance(params: ReactivationWebViewParams) = ReactivationWebFragment().apply {
            arguments = bundleOf(ARG_PARAMS to params)
        }
    }
}

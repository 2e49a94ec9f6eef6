/*
 * Shows the cancellation web page in a WebView and connects it to the presenter in two directions.
 * Page-load callbacks go to the presenter, and the presenter itself is exposed to the page's
 * JavaScript. The presenter answers through the View contract by loading the page, toggling
 * progress, showing the offline text or leaving. Leaving happens in one of two ways: it navigates
 * to an app route and finishes the host activity, or it sets an activity result that says whether
 * the subscription was cancelled. The presenter is initialised in onCreate, before onViewCreated
 * builds the web client that loadUrl and runJavaScript depend on.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.zendemex.features.legacy.R
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.web.api.JavaScriptCreator
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The cancellation funnel's web page. The page reports what the customer does (through its analytics
 * data layer and its JavaScript bridge); the presenter turns that into leaving the funnel for the app's
 * screens, or into its end once the subscription was cancelled.
 */
@AndroidEntryPoint(BaseFragment::class)
class CancellationWebFragment : Hilt_CancellationWebFragment(R.layout.f_cancellation_web), CancellationWebContract.View {

    @Inject
    lateinit var presenter: CancellationWebPresenter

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
     * Wall-clock start of the current page load; onPageFinished passes the elapsed time to the
     * presenter, for example a start at 1000 ms and a finish at 1450 ms reports 450.
     */
    private var pageStartedAt = 0L

    /**
     * Empty when the argument is absent; requireArguments throws if the fragment was created
     * without any arguments bundle, so newInstance is the way to build it.
     */
    private val subscriptionId: String get() = requireArguments().getString(ARG_SUBSCRIPTION_ID).orEmpty()

    private val pageCallback = object : MobileWebViewActionCallback {
        override fun onPageStarted(view: WebView, url: String, favicon: android.graphics.Bitmap?) {
            pageStartedAt = System.currentTimeMillis()
        }

        override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) =
            presenter.onPageFinished(url, System.currentTimeMillis() - pageStartedAt)

        override fun onCommonUri(url: String) = Unit

        // Network failures and HTTP error answers both end in the same presenter handler, so the
        // presenter cannot tell them apart.
        override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) =
            presenter.onPageLoadError()

        override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) =
            presenter.onPageLoadError()

        override fun getOverriddenUrl(originalUrl: String): String? = null

        override fun onLinkNotParsed(url: String) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so the presenter knows the subscription before any page
        // callback or bridge call can reach it.
        presenter.initWith(subscriptionId)
    }

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.cancellationWebView)
        progress = view.findViewById(R.id.cancellationProgress)
        noInternet = view.findViewById(R.id.cancellationNoInternet)
        noInternet.text = stringProvider.getString("cancellation.noInternet")
        // The event processor is a no-op; page events come in only through the JavaScript
        // interface added below.
        webClient = webClientFactory.create(webEventProcessor = {}, webView = webView, callback = pageCallback)
        // The page's data layer and its own events reach the presenter through this bridge.
        webView.addJavascriptInterface(presenter, JavaScriptCreator.DATA_LAYER_INTERFACE)
    }

    override fun onDestroyView() {
        // The WebView is destroyed with the view; a later onViewCreated looks up and wires a fresh
        // one.
        webView.destroy()
        super.onDestroyView()
    }

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Back is always consumed here; the presenter decides whether and how the funnel is left.
        return true
    }

    // The bridge calls the presenter off the main thread, so everything that touches the screen is posted.
    private fun onMain(block: () -> Unit) {
        // Nothing runs when the fragment has no activity, and a posted block is dropped if the
        // fragment was detached before it ran.
        activity?.runOnUiThread { if (isAdded) block() }
    }

    override fun showProgress(show: Boolean) = onMain { progress.isVisible = show }

    override fun loadUrl(url: String, accessToken: String) = onMain { webClient?.loadUrl(url, null, accessToken, null) }

    override fun runJavaScript(script: String) = onMain { webClient?.runJavaScript(script) }

    /**
     * The offline text replaces the page rather than overlaying it.
     */
    override fun showNoInternetState() = onMain {
        noInternet.isVisible = true
        webView.isVisible = false
    }

    override fun redirectToNextEditableSingleWeek(route: Route) = leaveFor(route)

    override fun redirectToSpecificTab(tabId: MainRoute.NavigationTabId) = leaveFor(MainRoute(tabId = tabId))

    override fun redirectToGiftsAndDiscount() = leaveFor(GiftsAndDiscountsRoute())

    override fun showSubscriptionReactivation() =
        leaveFor(ReactivationWebViewRoute(subscriptionId, ReactivationWebViewRoute.ScreenEntryPoint.SETTINGS))

    /**
     * Only this exit reports RESULT_CANCELED; the other two report RESULT_OK, and only the success
     * exit may set the cancelled flag to true, taken from the presenter.
     */
    override fun exitCancellation() = finish(Activity.RESULT_CANCELED, cancelled = false)

    override fun exitCancellationWithChanges() = finish(Activity.RESULT_OK, cancelled = false)

    override fun exitCancellationWithSuccess() = finish(Activity.RESULT_OK, cancelled = presenter.isSubscriptionCancelled)

    /**
     * Navigates first and then finishes the host activity, so going back does not return to the
     * funnel.
     */
    private fun leaveFor(route: Route) = onMain {
        routeCoordinator.navigateTo(route)
        requireActivity().finish()
    }

    private fun finish(resultCode: Int, cancelled: Boolean) = onMain {
        requireActivity().apply {
            // The caller reads the outcome as a boolean extra under RESULT_SUBSCRIPTION_CANCELLED.
            setResult(resultCode, android.content.Intent().putExtras(bundleOf(RESULT_SUBSCRIPTION_CANCELLED to cancelled)))
            finish()
        }
    }

    companion object {
        /**
         * Public so that the screen receiving the activity result can read the extra.
         */
        const val RESULT_SUBSCRIPTION_CANCELLED = "SUBSCRIPTION_CANCELLED"
        private const val ARG_SUBSCRIPTION_ID = "SUBSCRIPTION_ID"

        /**
         * Stores the id under ARG_SUBSCRIPTION_ID, the key the subscriptionId property reads.
         */
        fun newInstance(subscriptionId: String) = CancellationWebFragment().apply {
            arguments = bundleOf(ARG_SUBSCRIPTION_ID to subscriptionId)
        }
    }
}

/*
 * Hosts a web view that runs a change-payment-method workflow, with an injected presenter driving
 * the screen through the ChangePaymentMethodContract.View methods. onCreate builds the web client
 * and wires the progress view and popup bridge. When the presenter attaches the view, and on each
 * new intent except an adyencheckout redirect, loadWorkFlow hands the intent's subscription id,
 * week id and workflow extras to the presenter. Page events from the web client callbacks go to
 * the presenter, which responds by loading URLs, running scripts, showing states, navigating
 * natively or closing with a result.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.core.view.isVisible
import com.zendemex.features.legacy.databinding.AWebViewBinding
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.popupbridge.PopupBridge
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import com.zendemex.legacy.mvp.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class ChangePaymentMethodActivity : Hilt_ChangePaymentMethodActivity(), ChangePaymentMethodContract.View {

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so the binding must only be read on the
     * main thread; the first read is normally setContentView in onCreate.
     */
    private val binding: AWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        AWebViewBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var presenter: ChangePaymentPresenter

    @Inject
    lateinit var webClientFactory: WebClientFactory

    @Inject
    lateinit var popupBridge: PopupBridge

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Stays null until initWebClient runs in onCreate; every call through it uses a safe call, so
     * calls made before then do nothing.
     */
    private var webClient: WebClient? = null

    /**
     * Reports the visibility of the no-internet layout: showNoInternetState sets it, and every
     * page start clears it.
     */
    override val isNoInternetConnectionShown: Boolean
        get() = binding.noInternetLayout.root.isVisible

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ChangePaymentMethodActivity::class.java)
        }

        /**
         * The extra keys must match those read in loadWorkFlow. A null subscriptionId or hfWeekId
         * is stored as null and read back there as an empty string.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            subscriptionId: String?,
            hfWeekId: String?,
            workflow: String,
        ): Intent {
            return newIntent(context).apply {
                putExtras(
                    Bundle().apply {
                        putString("KEY_SUBSCRIPTION_ID", subscriptionId)
                        putString("WORKFLOW", workflow)
                        putString("KEY_HF_WEEK", hfWeekId)
                    },
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(showUpButton = true)
        title = stringProvider.getString("paymentWallet.title")

        // Runs first so that webClient is set before the popup bridge is attached to the same web
        // view and before any presenter call reaches loadUrlWithAccessToken, runJavaScript or
        // reloadWebView.
        initWebClient()

        binding.progressView.setContent(binding.webView)
        // While progress is shown, the web view content is hidden rather than drawn underneath it.
        binding.progressView.setHideContentOnProgress(true)

        popupBridge.onCreate(this, binding.webView)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // This is where the first workflow load starts, once the presenter has its view.
        loadWorkFlow()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onDestroy() {
        binding.webView.destroy()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // it could be adyen drop in redirect
        val uri = intent.data
        if (uri?.scheme == "adyencheckout") {
            Timber.i("adyencheckout deeplink triggered by adyen drop in")
            return
        }
        loadWorkFlow()
    }

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun loadUrlWithAccessToken(url: String, accessToken: String) {
        // The debug layout may swap the URL before it is loaded with the access token. If
        // webClient is still null, nothing loads.
        binding.layoutDebug.overrideUrl(url).also { webClient?.loadUrl(it, null, accessToken, null) }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            binding.progressView.show()
        } else {
            binding.progressView.hide()
        }
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage)
    }

    override fun showNoInternetState() {
        binding.noInternetLayout.root.isVisible = true
    }

    override fun runJavaScript(script: String) {
        webClient?.runJavaScript(script)
    }

    /**
     * The result uses the same KEY_SUBSCRIPTION_ID key as the input extra, so the caller reads it
     * back with one constant.
     */
    override fun closeWithSuccessCode(subscriptionId: String) {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("KEY_SUBSCRIPTION_ID", subscriptionId)
            },
        )
        finish()
    }

    override fun close() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun enableWebViewDebugging(enabled: Boolean) {
        // Attaches the debug layout only when enabled and a client exists; passing false never
        // detaches it.
        if (enabled) webClient?.let { binding.layoutDebug.attach(it) }
    }

    override fun navigateToNativePaymentMethods(subscriptionId: String) {
        // runOnUiThread runs the block at once on the main thread, or posts it there when called
        // from another thread. The verification result comes back to the presenter together with
        // the subscription id captured here.
        runOnUiThread {
            routeCoordinator.navigateTo(
                PaymentMethodsRoute.PaymentVerificationRoute(
                    entryPoint = PaymentMethodsRoute.EntryPoint.CHANGE_PAYMENT_METHOD,
                    onPaymentVerificationResult = { result ->
                        presenter.onNativePaymentMethodResult(result, subscriptionId)
                    },
                ),
            )
        }
    }

    override fun reloadWebView() {
        webClient?.reload()
    }

    private fun initWebClient() {
        // Page starts hide the no-internet layout, page finishes and load errors go to the
        // presenter, and HTTP errors are only logged and tracked, so they do not trigger
        // onPageLoadError.
        val webViewCallbacks: MobileWebViewActionCallback =
            object : MobileWebViewActionCallback {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.noInternetLayout.root.isVisible = false
                }

                override fun onPageFinished(
                    view: WebView,
                    url: String,
                    pageLoadTime: Long,
                ) {
                    presenter.onPageFinished(url = url, pageLoadTime = pageLoadTime)
                }

                override fun onCommonUri(url: String) {
                    // no-op
                }

                override fun onError(
                    view: WebView,
                    errorCode: Int,
                    description: CharSequence,
                    failingUrl: String,
                ) {
                    presenter.onPageLoadError()
                }

                override fun onHttpError(
                    view: WebView,
                    errorCode: Int,
                    description: CharSequence,
                    failingUrl: String,
                ) {
                    Timber.tag("ChangePaymentMethodActivity").e(
                        IllegalStateException("Failed to load url \"$failingUrl\" during change payment method. Error code: $errorCode, Failure reason: $description"),
                    )
                    presenter.trackUrlFailureEvent(failingUrl)
                }

                override fun getOverriddenUrl(originalUrl: String): String? {
                    return null
                }

                override fun onLinkNotParsed(url: String) {
                    // no-op
                }
            }

        // DOM storage is turned on and the back history cleared before the client is created; the
        // client is then asked to clear cookies.
        binding.webView.settings.domStorageEnabled = true
        binding.webView.clearHistory()
        webClient = webClientFactory.create(
            presenter,
            binding.webView,
            webViewCallbacks,
        )
        webClient?.clearCookies()
    }

    /**
     * A missing extra becomes an empty string. For example, an intent from newIntent(context)
     * alone sends "", "" and "" to onWorkFlowLoaded.
     */
    private fun loadWorkFlow() {
        presenter.onWorkFlowLoaded(
            intent?.getStringExtra("KEY_SUBSCRIPTION_ID").orEmpty(),
            intent?.getStringExtra("KEY_HF_WEEK").orEmpty(),
            intent?.getStringExtra("WORKFLOW").orEmpty(),
        )
    }
}

/*
 * Shows the plan settings web page inside a Compose layout and drives it through
 * PlanSettingsViewModel. The web client forwards page actions as OnMobileActionEventReceived, and
 * page start, finish and errors as load intents. State comes back through render; effects load the
 * URL with the token, reload the page or navigate. The WebView and web client are created in
 * onCreateView, before onViewCreated binds the view model and sends LoadPage, because the LoadUrl
 * effect needs the web client.
 */
package com.zendemex.features.plansettings.presentation

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.mvi.MviView
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * The customer's plan settings: the web page of the plan, whose actions (pause, cancel, reactivate,
 * open a week) lead into the app.
 */
@AndroidEntryPoint(Fragment::class)
class PlanSettingsFragment : Hilt_PlanSettingsFragment(), MviView<PlanSettingsState, PlanSettingsEffect> {

    /**
     * Hilt injects these fields in onAttach, so none of them may be read earlier.
     */
    @Inject
    lateinit var viewModel: PlanSettingsViewModel

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var webClientFactory: WebClientFactory

    @Inject
    lateinit var stringProvider: StringProvider

    private lateinit var webView: WebView
    private lateinit var webClient: WebClient
    /**
     * Null until onViewCreated binds the view model; it is disposed together with the view.
     */
    private var binding: Disposable? = null
    /**
     * Compose state: each assignment in render recomposes the spinner and the error text. It
     * starts with isLoading true, so the spinner shows before the first render.
     */
    private var state by mutableStateOf(PlanSettingsState())

    private val pageCallback = object : MobileWebViewActionCallback {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) =
            viewModel.userIntent(PlanSettingsIntents.OnPageLoadStart)

        // OnPageLoadEnd only clears isLoading. After an error, the error text therefore stays
        // until the next page start or LoadPage.
        override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) =
            viewModel.userIntent(PlanSettingsIntents.OnPageLoadEnd)

        override fun onCommonUri(url: String) = Unit

        // Network errors and HTTP errors are reported alike: both set hasError and stop the
        // spinner.
        override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) =
            viewModel.userIntent(PlanSettingsIntents.OnPageLoadError)

        override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) =
            viewModel.userIntent(PlanSettingsIntents.OnPageLoadError)

        override fun getOverriddenUrl(originalUrl: String): String? = null

        override fun onLinkNotParsed(url: String) = Unit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext())
        webClient = webClientFactory.create(
            webEventProcessor = { action -> viewModel.userIntent(PlanSettingsIntents.OnMobileActionEventReceived(action)) },
            webView = webView,
            callback = pageCallback,
        )
        return ComposeView(requireContext()).apply {
            setContent {
                Box(modifier = Modifier.fillMaxSize()) {
                    AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
                    // The spinner and error text are drawn over the WebView, which stays in the
                    // layout underneath them.
                    if (state.isLoading) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    if (state.hasError) {
                        Text(
                            text = stringProvider.getString("planSettings.loadError"),
                            modifier = Modifier.align(Alignment.Center).padding(ZestSpacing.small_2),
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before LoadPage is sent, so the state and effects it causes reach this view.
        binding = bind(viewModel)
        viewModel.userIntent(PlanSettingsIntents.LoadPage)
    }

    override fun onDestroyView() {
        // Disposing before the WebView is destroyed keeps later effects from reaching a destroyed
        // web view. A recreated view gets a new WebView and loads the page again.
        binding?.dispose()
        webView.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The view model outlives view recreation and is cleared only when the fragment itself is
        // destroyed.
        viewModel.clear()
        super.onDestroy()
    }

    override fun render(state: PlanSettingsState) {
        this.state = state
    }

    override fun handleEffect(effect: PlanSettingsEffect) {
        when (effect) {
            is PlanSettingsEffect.LoadUrl -> webClient.loadUrl(effect.url, null, effect.accessToken, null)
            PlanSettingsEffect.ReloadPage -> webClient.reload()
            is PlanSettingsEffect.Navigate -> {
                // After navigating, the hosting activity's result is set to RESULT_OK, which any
                // caller that started it for a result receives.
                routeCoordinator.navigateTo(effect.route)
                requireActivity().setResult(Activity.RESULT_OK)
            }
        }
    }

    companion object {
        fun newInstance() = PlanSettingsFragment()
    }
}

/*
 * Hosts a web page inside a Compose screen and passes events between a WebView and
 * CookbookWebViewModel. onCreateView builds a fresh WebView and wraps it in a WebClient made from
 * the view model's event processor, callback and base client. It then collects the view model's
 * action events while the view is at least STARTED. The Compose content renders uiState and goes
 * back when the state asks to close. Lifecycle callbacks pass pause, resume and destroy on to the
 * WebView currently held in the field.
 */
package com.zendemex.features.cookbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import com.zendemex.deeplink.DeepLinkRouteFactory
import com.zendemex.features.cookbook.model.CookbookWebEvent
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class CookbookWebFragment : Hilt_CookbookWebFragment() {

    @Inject
    lateinit var webClientFactory: WebClientFactory

    @Inject
    lateinit var deepLinkRouteFactory: DeepLinkRouteFactory

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var deeplinkModelBuilder: DeepLinkModel.Builder

    /**
     * Holds the WebView from the latest onCreateView; it is destroyed in the fragment's onDestroy
     * rather than onDestroyView, so it can outlive a single view.
     */
    private lateinit var webView: WebView
    private lateinit var webClient: WebClient
    private val viewModel by viewModels<CookbookWebViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val webView = WebView(requireContext())
        // Falls back to false when the fragment has no arguments, for example when it was built
        // without newInstance.
        val shouldShowBackButton = arguments?.getBoolean(KEY_SHOW_BACK_BUTTON) ?: false

        // The client is bound to the local, newly created WebView, not to the previous one that is
        // destroyed further down.
        initWebClient(webView)
        viewModel.initWebview(shouldShowBackButton)

        handleActionEvents()

        // onCreateView can run again on the same fragment instance, for example on return from the
        // back stack. onDestroy only reaches the WebView in the field, so any earlier one is
        // destroyed here before it is replaced.
        if (this::webView.isInitialized) this.webView.destroy()
        this.webView = webView

        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                val state by viewModel.uiState.collectAsState()
                // Keyed on the whole state, so the effect runs again on every state change and
                // checks the close flag each time.
                LaunchedEffect(key1 = state) {
                    // The page asked to close the cookbook.
                    if (state.shouldCloseScreen) requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                CookbookWebScreen(webView = this@CookbookWebFragment.webView, state = state)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    private fun initWebClient(webView: WebView) {
        webClient = webClientFactory.create(
            webEventProcessor = viewModel.getWebEventProcessor(),
            webView = webView,
            callback = viewModel.webClientCallback,
            baseWebClient = viewModel.baseWebClient
        )
    }

    /**
     * Scoped to the view lifecycle, so collection pauses below STARTED, resumes when the view is
     * started again and ends with the view.
     */
    private fun handleActionEvents() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.actionEvent
                .collect { event -> onActionEvent(event) }
        }
    }

    private fun onActionEvent(event: CookbookWebEvent) {
        when (event) {
            // URL and headers are read from uiState when the event arrives, so the view model must
            // update its state before it emits LoadUrl.
            CookbookWebEvent.LoadUrl -> with(viewModel.uiState.value) { webClient.loadUrl(url, null, null, headers) }
            CookbookWebEvent.TrackOpenScreen -> viewModel.onTrackOpenScreen()
            CookbookWebEvent.NoAction -> Unit
        }
    }

    companion object {

        private const val KEY_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"

        /**
         * Storing the flag in arguments lets it survive fragment recreation, which a constructor
         * parameter would not.
         */
        fun newInstance(
            showBackButton: Boolean
        ): CookbookWebFragment =
            CookbookWebFragment().apply {
                arguments = bundleOf(
                    KEY_SHOW_BACK_BUTTON to showBackButton
                )
            }
    }
}

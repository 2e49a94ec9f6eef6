/*
 * Hosts one WebView for a WebBrowserRoute and wires it to its view model. onCreate reads the route
 * from the intent, builds the WebView and a WebClient around it, and initialises the view model
 * with the page data. It then sets the Compose screen and collects action events while started. A
 * LoadUrl action loads the url held in the current state, along with the token and headers.
 * Deep-link actions go to the route coordinator. onDestroy tells the view model first and then
 * destroys the WebView.
 */
package com.zendemex.features.webbrowser.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.WebBrowserRoute
import com.zendemex.route.deeplink.DeepLinkExternalRoute
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The in-app browser: shows the page of its [WebBrowserRoute] under the route's title, loaded with
 * the customer's token once the token is there. The page's mobile actions go to whoever opened it
 * (under the route's request key), its app links open as deep links.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class WebBrowserActivity : Hilt_WebBrowserActivity() {

    @Inject
    lateinit var webClientFactory: WebClientFactory

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val viewModel: WebBrowserViewModel by viewModels()

    /**
     * Both lateinit fields are set in onCreate before the screen or the action handler reads them.
     */
    private lateinit var webView: WebView
    private lateinit var webClient: WebClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the intent holds no WebBrowserRoute, so the activity must be started
        // through createIntent.
        val route = route()
        // The WebView is built before the client because the factory takes it.
        webView = WebView(this)
        // Web events are keyed by the route's request key, or by the url text when the route has
        // no key.
        webClient = webClientFactory.create(
            webEventProcessor = viewModel.getWebEventProcessor(route.requestKey ?: route.url.toString()),
            webView = webView,
            callback = viewModel.webClientCallback,
            baseWebClient = viewModel.baseWebClient,
        )
        // A missing screen name is sent as an empty string.
        viewModel.init(
            WebBrowserInitParams(
                url = route.url,
                title = route.title,
                screenName = route.screenName.orEmpty(),
                shouldShowLoader = route.shouldShowLoader,
            ),
        )
        setContent {
            // collectAsStateWithLifecycle stops reading the state while the activity is below
            // STARTED.
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            WebBrowserScreen(
                webView = webView,
                webClient = webClient,
                state = state,
                onBackPressed = { onBackPressedDispatcher.onBackPressed() },
            )
        }
        lifecycleScope.launch {
            // Action collection runs only while STARTED. It is cancelled on stop and begins again
            // on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionEvent.collect(::onEvent)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The view model is told of every start, after the superclass call.
        viewModel.onStart()
    }

    override fun onDestroy() {
        // The view model is notified before the WebView is destroyed, and the WebView is destroyed
        // before the superclass call.
        viewModel.onDestroy()
        webView.destroy()
        super.onDestroy()
    }

    private fun onEvent(event: WebBrowserEvent) {
        when (event) {
            // This reads the state at the moment of the action. An empty access token is passed as
            // null.
            WebBrowserEvent.LoadUrl -> with(viewModel.uiState.value) {
                webClient.loadUrl(url, null, accessToken.ifEmpty { null }, headers)
            }
            is WebBrowserEvent.OpenDeepLink -> routeCoordinator.navigateTo(DeepLinkExternalRoute(event.url))
            is WebBrowserEvent.TrackHttpError -> viewModel.onTrackHttpError(event)
            // These two actions need no work in the activity.
            WebBrowserEvent.TrackOpenScreen, WebBrowserEvent.NoAction -> Unit
        }
    }

    /**
     * From Android 13 (API 33) the typed getSerializableExtra is used. Earlier versions use the
     * untyped call with a safe cast, so a wrong type reads as null and reaches error().
     */
    private fun route(): WebBrowserRoute =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_ROUTE, WebBrowserRoute::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_ROUTE) as? WebBrowserRoute
        } ?: error("WebBrowserActivity needs a WebBrowserRoute")

    companion object {
        private const val EXTRA_ROUTE = "EXTRA_WEB_BROWSER_ROUTE"

        // Stores the route under EXTRA_ROUTE, the key that route() reads.
        fun createIntent(context: Context, route: WebBrowserRoute): Intent =
            Intent(context, WebBrowserActivity::class.java).putExtra(EXTRA_ROUTE, route)
    }
}

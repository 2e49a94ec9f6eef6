/*
 * Runs an in-app web browser screen. It turns init params into a URL, title and headers in a state
 * flow, fetches an access token, follows connectivity and a dev-settings debug flag, and signals
 * the view through a second flow of events. init must be called once after construction: it seeds
 * the state before starting the Rx subscriptions, all of which go into one CompositeDisposable
 * that onCleared clears. A successful token fetch posts LoadUrl. The web client reports brand deep
 * links on a fixed route list to the callback instead of loading them.
 */
package com.zendemex.features.webbrowser.ui

import android.webkit.WebView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.domain.toggles.DevSettingsRepository
import com.zendemex.features.webbrowser.domain.GetWebViewAccessTokenUseCase
import com.zendemex.features.webbrowser.domain.WebStorageRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.support.weburl.UrlGenerator
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebActionEmitter
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.api.WebViewTrackingHelper
import com.zendemex.web.client.implementation.BaseWebClient

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.net.URI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WebBrowserViewModel @Inject constructor(
    private val getWebViewAccessTokenUseCase: GetWebViewAccessTokenUseCase,
    private val urlGenerator: UrlGenerator,
    private val stringProvider: StringProvider,
    private val webStorageRepository: WebStorageRepository,
    private val devSettingsRepository: DevSettingsRepository,
    private val defaultWebViewTrackingHelper: WebViewTrackingHelper,
    private val networkHelper: NetworkHelper,
    private val buildConfigProvider: BuildConfigProvider,
    internal val webActionEmitter: WebActionEmitter,
) : ViewModel() {

    private val _uiState = MutableStateFlow(WebBrowserState.EMPTY)

    val uiState: StateFlow<WebBrowserState> = _uiState.asStateFlow()

    /**
     * Because this is a StateFlow, assigning a value equal to the current one emits nothing, so a
     * second TrackOpenScreen with no other event in between is not collected again.
     */
    private val _actionEvent = MutableStateFlow<WebBrowserEvent>(WebBrowserEvent.NoAction)

    val actionEvent: StateFlow<WebBrowserEvent> = _actionEvent.asStateFlow()

    /**
     * The callback gets both mutable flows and the connectivity check, so web client page events
     * write straight into the state the screen observes.
     */
    val webClientCallback = WebBrowserClientCallback(
        _uiState,
        _actionEvent,
        networkHelper::isConnected
    )

    val baseWebClient =
        object : BaseWebClient(webClientCallback, buildConfigProvider) {
            override fun processUrlOverriding(view: WebView, url: String): Boolean {
                val brand = buildConfigProvider.brand
                val branDeepLinkType = Regex(".*\\.?$brand\\..+")

                // Both checks must pass: the URL contains the brand followed by a dot, and its
                // path plus query equals a HANDLED_ROUTES entry exactly; otherwise the base client
                // decides.
                if (branDeepLinkType.matches(url) && isUrlInHandledRoutes(
                        url,
                        HANDLED_ROUTES,
                    )
                ) {
                    callback?.onDeepLinkParsed(url)

                    return true
                }
                return super.processUrlOverriding(view, url)
            }
        }

    private val compositeDisposable = CompositeDisposable()

    init {
        // The collector runs for the life of viewModelScope and turns each TrackOpenScreen, posted
        // by onStart, into an open-screen tracking call.
        viewModelScope.launch {
            actionEvent.collect { event ->
                if (event is WebBrowserEvent.TrackOpenScreen) {
                    onTrackOpenScreen()
                }
            }
        }
    }

    /**
     * Order matters: initState sets screenName and URL before any subscription can post LoadUrl or
     * trigger tracking.
     */
    fun init(params: WebBrowserInitParams) {
        initState(params)
        checkInternetConnection()
        getAccessToken()
        checkDebugState()
    }

    /**
     * Track actions are sent to tracking on the calling thread. Then every action, Track included,
     * is emitted under the given key in a coroutine.
     */
    fun getWebEventProcessor(webActionKey: String): MobileWebViewActionInterface = MobileWebViewActionInterface { action ->
        if (action is WebViewAction.Track) {
            defaultWebViewTrackingHelper.sendTrackAction(action)
        }
        viewModelScope.launch {
            webActionEmitter.emit(webActionKey, action)
        }
    }

    private fun initState(params: WebBrowserInitParams) {
        _uiState.update {
            it.copy(
                url = getUrl(params.url),
                title = getTitle(params.title),
                headers = params.headers,
                screenName = params.screenName,
                cleanTheWebStorageOnDestroy = params.cleanTheWebStorageOnDestroy,
                shouldShowLoader = params.shouldShowLoader,
            )
        }
    }

    private fun getUrl(browserUrl: BrowserUrl): String {
        return when (browserUrl) {
            is BrowserUrl.Full -> browserUrl.url
            is BrowserUrl.HostLess -> urlGenerator.appendPathAndLocaleToBaseUrl(browserUrl.path)
        }
    }

    private fun getTitle(title: Title): String {
        return when (title) {
            is Title.Text -> title.text
            is Title.Localised -> stringProvider.getString(title.key)
        }
    }

    private fun isUrlInHandledRoutes(url: String, handledRoutes: List<String>): Boolean {
        // URI.create throws on a string that is not a valid URI.
        val uri = URI.create(url)
        val urlAndARgs = buildString {
            // Only trailing slashes of the path are trimmed and the query is kept as is.
            // "/settings/plan/" becomes "/settings/plan", which matches, but
            // "...menu?showSkipHelp=true&a=1" does not.
            append(uri.path?.trimEnd('/').orEmpty())
            uri.query?.let { args -> append("?$args") }
        }
        return handledRoutes.any { it == urlAndARgs }
    }

    private fun getAccessToken() {
        // The flag is set before subscribing. doFinally clears it on success, on error or on
        // disposal.
        _uiState.update { it.copy(isTokenLoading = true) }
        getWebViewAccessTokenUseCase
            .get(Unit)
            .withDefaultSchedulers()
            .doFinally { _uiState.update { state -> state.copy(isTokenLoading = false) } }
            .subscribe(::onAccessTokenGranted) { Timber.e(it) }.addTo(compositeDisposable)
    }

    private fun checkInternetConnection() {
        networkHelper.internetConnectedObservable
            .withDefaultSchedulers()
            .subscribe(::onConnectivityChanged) { Timber.e(it) }
            .addTo(compositeDisposable)
    }

    /**
     * A connected emission fetches the token again, and its success posts LoadUrl once more. If
     * the observable reports its current state on subscribe, this can fetch a second time
     * alongside the fetch started in init.
     */
    private fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            getAccessToken()
        }
        _uiState.update {
            it.copy(isNetworkUnavailable = !isConnected)
        }
    }

    private fun onAccessTokenGranted(accessToken: String) {
        _uiState.update { it.copy(accessToken = accessToken) }
        _actionEvent.value = WebBrowserEvent.LoadUrl
    }

    private fun checkDebugState() {
        devSettingsRepository.readDevSettings()
            .withDefaultSchedulers()
            .subscribe({ devSettings ->
                _uiState.update {
                    it.copy(
                        showWebViewDebugLabel = devSettings.isMobileWebViewActionsDebugModeEnabled()
                    )
                }
            }, { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    internal fun onTrackOpenScreen() {
        // A blank screen name sends no open-screen event.
        with(_uiState.value.screenName) {
            if (isNotBlank()) {
                defaultWebViewTrackingHelper.sendOpenScreenEvent(this)
            }
        }
    }

    fun onTrackHttpError(event: WebBrowserEvent.TrackHttpError) {
        // Only the exact screen name "Order History" is logged and reported. Any other screen
        // ignores HTTP errors.
        if (_uiState.value.screenName != "Order History") {
            return
        }

        with(event) {
            val exception = IllegalStateException("Failed to load url \"$url\" during CIPR. Error code: $errorCode, Failure reason: $description")
            Timber.tag("OrderHistory").e(exception)

            defaultWebViewTrackingHelper.sendUrlFailureEvent(url, "CIPR Flow")
        }
    }

    fun onStart() {
        _actionEvent.value = WebBrowserEvent.TrackOpenScreen
    }

    /**
     * This call comes from the view and is separate from onCleared. Web storage is wiped only if
     * the init params asked for it.
     */
    fun onDestroy() {
        if (_uiState.value.cleanTheWebStorageOnDestroy) {
            webStorageRepository.clearData()
        }
    }

    override fun onCleared() {
        // Clearing disposes the token, connectivity and dev-settings subscriptions. A token
        // request still pending then resets isTokenLoading through doFinally.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {

        /**
         * Entries are compared with the trimmed path plus "?query", so each needs a leading slash,
         * no trailing slash and its query parameters in the exact order shown.
         */
        private val HANDLED_ROUTES = listOf(
            "/my-account/deliveries/menu?landing=editable",
            "/account-settings/subscription-settings",
            "/my-account/deliveries/menu?showSkipHelp=true",
            "/settings/plan",
        )
    }
}

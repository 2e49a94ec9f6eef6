/*
 * Drives a WebView screen by fetching the page URL from GetCookbookWebUrlUseCase and keeping
 * network status in the screen state. It signals the screen through uiState and actionEvent. Both
 * mutable flows are handed to webClientCallback, so the view model and that callback write the
 * same state. initWebview starts the URL request and the connectivity subscription. Actions from
 * the page come back through the processor returned by getWebEventProcessor, which can set
 * shouldCloseScreen.
 */
package com.zendemex.features.cookbook

import androidx.lifecycle.ViewModel
import com.zendemex.buildconfig.BuildConfigProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.zendemex.core.api.cookbok.GetCookbookWebUrlUseCase
import com.zendemex.features.cookbook.model.CookbookWebEvent
import com.zendemex.features.cookbook.model.CookbookWebEvent.LoadUrl
import com.zendemex.features.cookbook.model.CookbookWebEvent.NoAction
import com.zendemex.features.cookbook.model.CookbookWebEvent.TrackOpenScreen
import com.zendemex.features.cookbook.model.CookbookWebState.Companion.EMPTY
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.api.WebViewTrackingHelper
import com.zendemex.web.client.implementation.BaseWebClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CookbookWebViewModel @Inject constructor(
    private val networkHelper: NetworkHelper,
    private val buildConfigProvider: BuildConfigProvider,
    private val defaultWebViewTrackingHelper: WebViewTrackingHelper,
    private val getCookbookWebUrlUseCase: GetCookbookWebUrlUseCase,
) : ViewModel() {

    /**
     * Starts at EMPTY and is updated both here and by webClientCallback, which holds the same
     * mutable flow.
     */
    private val _uiState = MutableStateFlow(EMPTY)
    val uiState = _uiState.asStateFlow()
    /**
     * Because StateFlow drops a value equal to its current one, assigning LoadUrl or
     * TrackOpenScreen while it is already the value reaches collectors only once.
     */
    private val _actionEvent: MutableStateFlow<CookbookWebEvent> = MutableStateFlow(NoAction)
    val actionEvent = _actionEvent.asStateFlow()
    /**
     * Holds the URL request and connectivity subscriptions until the next initWebview or
     * onCleared.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The lambda asks networkHelper each time it is called, so the callback sees connectivity as
     * it is at that moment.
     */
    val webClientCallback: CookbookWebClientCallback = CookbookWebClientCallback(
        _uiState,
        _actionEvent,
        { networkHelper.isConnected() },
    )
    val baseWebClient: BaseWebClient = object : BaseWebClient(webClientCallback, buildConfigProvider) {}

    /**
     * The clear comes first, so calling this again cancels the earlier URL request and
     * connectivity stream instead of running them beside the new ones.
     */
    fun initWebview(showBackButton: Boolean) {
        compositeDisposable.clear()
        initState(showBackButton)
        checkInternetConnection()
    }

    fun onTrackOpenScreen() {
        defaultWebViewTrackingHelper.sendOpenScreenEvent("Cookbook Webview")
    }

    /**
     * Builds a new handler on each call. Track actions go to the tracking helper, and an Update
     * whose actionValue is "close" sets shouldCloseScreen. Any other Update value and every other
     * action type is dropped.
     */
    fun getWebEventProcessor(): MobileWebViewActionInterface =
        MobileWebViewActionInterface { mobileAction: WebViewAction ->
            when (mobileAction) {
                is WebViewAction.Track -> {
                    defaultWebViewTrackingHelper.sendTrackAction(mobileAction)
                }

                is WebViewAction.Update -> {
                    when (mobileAction.entity.actionValue) {
                        "close" -> {
                            _uiState.update { currentState ->
                                currentState.copy(shouldCloseScreen = true)
                            }
                        }
                    }
                }

                else -> {
                    // ignore webview actions
                }
            }
        }

    fun onStart() {
        _actionEvent.value = TrackOpenScreen
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * isLoading is set to true on subscribe, before any result arrives. On success the url is
     * stored with empty headers and LoadUrl is emitted. On failure only isLoading goes back to
     * false, and the url stays as it was.
     */
    private fun initState(showBackButton: Boolean) {
        getCookbookWebUrlUseCase.invoke(showBackButton)
            .withDefaultSchedulers()
            .doOnSubscribe {
                _uiState.update { currentState ->
                    currentState.copy(isLoading = true)
                }
            }
            .subscribe(
                { url: String ->
                    _uiState.update { currentState ->
                        currentState.copy(url = url, headers = emptyMap())
                    }
                    // This runs after the state update, so a collector reacting to LoadUrl already
                    // finds the new url in uiState.
                    loadUrl()
                },
                {
                    _uiState.update { currentState ->
                        currentState.copy(isLoading = false)
                    }
                },
            )
            .addTo(compositeDisposable)
    }

    private fun checkInternetConnection() {
        // The error handler is empty, so a failing stream simply stops and isNetworkError keeps
        // its last value.
        networkHelper.internetConnectedObservable
            .withDefaultSchedulers()
            .subscribe(
                { isConnected: Boolean ->
                    onConnectivityChanged(isConnected)
                },
                { },
            )
            .addTo(compositeDisposable)
    }

    /**
     * For example, isConnected = false gives isNetworkError = true.
     */
    private fun onConnectivityChanged(isConnected: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isNetworkError = !isConnected)
        }
    }

    private fun loadUrl() {
        _actionEvent.value = LoadUrl
    }

    companion object
}

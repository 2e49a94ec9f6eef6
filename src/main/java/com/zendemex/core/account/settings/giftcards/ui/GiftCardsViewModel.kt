/*
 * Handles a tap on the gift cards item by looking up the URL off the main thread. A success
 * becomes a WebBrowserRoute event on navigationDestination. A failure is logged and becomes a
 * localised message on error. Both are one-shot events carried by shared flows with no replay.
 */
package com.zendemex.core.account.settings.giftcards.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.account.settings.giftcards.domain.GetGiftCardsUrlUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

/**
 * The gift cards item: on a tap, finds the country's gift cards page and asks for it to be opened in
 * the in-app browser, or reports that there is none.
 */
@HiltViewModel
class GiftCardsViewModel @Inject constructor(
    private val getGiftCardsUrlUseCase: GetGiftCardsUrlUseCase,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * With no collector an emitted event is simply dropped. With a slow collector, one event can
     * wait in the extra buffer before emit has to suspend.
     */
    private val destinations = MutableSharedFlow<Route>(extraBufferCapacity = 1)
    private val errors = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val navigationDestination: Flow<Route> = destinations.asSharedFlow()
    val error: Flow<String> = errors.asSharedFlow()

    fun loadGiftCardsUrl() {
        viewModelScope.launch {
            // Any exception from the use case ends up in onFailure. The emits below run back in
            // viewModelScope, not on the IO dispatcher.
            runCatching { withContext(Dispatchers.IO) { getGiftCardsUrlUseCase() } }
                .onSuccess { url ->
                    destinations.emit(
                        WebBrowserRoute(
                            url = BrowserUrl.Full(url),
                            title = Title.Localised("settings.giftcards"),
                            screenName = "Gift Cards",
                        ),
                    )
                }
                .onFailure {
                    // The cause goes only to the log; the user sees the generic unavailable text.
                    Timber.e(it, "No gift cards page")
                    errors.emit(stringProvider.getString("settings.giftcards.unavailable"))
                }
        }
    }
}

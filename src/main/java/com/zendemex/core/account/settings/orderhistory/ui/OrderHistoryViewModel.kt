/*
 * Resolves the order history URL and turns it into a browser route for the caller. The use case
 * runs on the injected dispatcher. It then builds a WebBrowserRoute with a localised title key,
 * and the route is handed back through a callback.
 */
package com.zendemex.core.account.settings.orderhistory.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.domain.payment.GetOrderHistoryUrlUseCase
import com.zendemex.navigation.Route
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class OrderHistoryViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val getOrderHistoryUrlUseCase: GetOrderHistoryUrlUseCase,
) : ViewModel() {

    fun loadOrderHistoryUrl(onLoaded: (Route) -> Unit) {
        // Logs and swallows any failure from the use case or await, so onLoaded is never called on
        // error.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Timber.e(exception)
        }
        viewModelScope.launch(exceptionHandler) {
            // Awaits the use case's Rx result off viewModelScope's main dispatcher; await suspends
            // until a value or error arrives.
            val url = withContext(dispatcher) { getOrderHistoryUrlUseCase.get(Unit).await() }
            val route = WebBrowserRoute(
                url = BrowserUrl.Full(url),
                title = Title.Localised("accountSettings.orderHistory"),
                screenName = "Order History",
            )
            // Runs back on the main dispatcher, and is skipped if the view model was cleared
            // during the lookup.
            onLoaded.invoke(route)
        }
    }

    companion object
}

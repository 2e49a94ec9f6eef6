package com.zendemex.features.account.settings.ui.reactnative.initializers

import android.content.Context
import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.EndpointSelectedListener
import com.zendemex.endpoint.EndpointSelectionHelper
import com.zendemex.navigation.Route
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Handles endpoint switching requested from React Native. Every change ends in a logout.
 */
class AccountSettingsReactNativeEndpointInitializer(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val endpointSelectionHelper: EndpointSelectionHelper,
    private val accessTokenRepository: AccessTokenRepository,
    private val endpointSelectedListener: EndpointSelectedListener,
    private val logoutNotifier: LogoutNotifier,
) {
    /**
     * SupervisorJob keeps the scope alive when one launched call fails, so later calls still run.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + dispatcher + CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable, "Endpoint operation failed")
        },
    )
    private val disposables = CompositeDisposable()

    private val _navigationDestination = MutableSharedFlow<Route>()
    private val navigationDestination: SharedFlow<Route> = _navigationDestination.asSharedFlow()

    /**
     * Handler for endpoint change events from React Native.
     *
     * Flow:
     * 1. Extract the index from the dynamic input
     * 2. Switch to the new endpoint via CurrentEndpointHelper
     * 3. Set the new endpoint in preferences
     * 4. Log out
     * 5. Resolve the React Native call
     */
    fun onEndpointChange(endpointIndex: Double, resolve: (Any?) -> Unit): Job = scope.launch(dispatcher) {
        try {
            // Convert dynamic Double index to Int
            val index = endpointIndex.toInt()

            // Switch endpoint in CurrentEndpointHelper
            val isEndpointChanged = currentEndpointHelper.switchEndpoint(index)

            // On failure the preferences are untouched, no logout happens, and resolve is never
            // called.
            if (!isEndpointChanged) {
                Timber.w("Failed to switch endpoint to index: $index")
                throw Exception("Failed to switch endpoint to index: $index")
            }

            // Set endpoint selected in preferences
            endpointSelectionHelper.setEndpointSelected()
            Timber.d("Endpoint set selected with index: $index")

            // Refresh URL through endpoint selected listener
            refreshReactUrl()

            // Logout after endpoint is selected
            logoutNotifier.logout(true, "endpoint_selection")
                .subscribeOn(Schedulers.io())
                .await()

            // Reached only after the logout has completed.
            resolve(null)
        } catch (exception: Exception) {
            Timber.w(exception, "Failed to change endpoint: ${exception.message}")
            // The job completes with this exception, and React Native gets no resolve call.
            throw exception
        }
    }

    /**
     * Refresh the React Native URL with current endpoint configuration
     */
    private fun refreshReactUrl() {
        val disposable = endpointSelectedListener.refreshUrl()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    Timber.d("AccountSettingsReactNativeEndpointInitializer: URL refreshed successfully")
                },
                { throwable ->
                    Timber.e(throwable, "Failed to refresh URL")
                },
            )
        // Kept so cleanup can dispose a refresh that is still running.
        disposables.add(disposable)
    }

    /**
     * Stores a custom endpoint URL entered in React Native and logs out.
     */
    fun onEndpointInput(url: String): Job = scope.launch(dispatcher) {
        // Stored before logging out. If the logout fails, the URL stays stored and the job fails.
        endpointSelectionHelper.setAlternativeEndpoint(url)
        logoutNotifier.logout(true, "endpoint_selection")
            .subscribeOn(Schedulers.io())
            .await()
    }

    /**
     * Cleanup resources when the handler is no longer needed
     */
    fun cleanup() {
        // clear() disposes pending refreshes but still accepts new ones.
        disposables.clear()
        // Once cancelled, later onEndpointChange or onEndpointInput calls start jobs whose bodies
        // never run.
        scope.cancel()
    }
}

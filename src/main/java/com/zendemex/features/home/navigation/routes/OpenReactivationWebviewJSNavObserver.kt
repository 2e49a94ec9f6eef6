/*
 * Turns a JS navigation event into native navigation to the reactivation web view. The observer
 * registers a payload handler for its event, and each event cancels any attempt still running
 * before launching a new coroutine on the injected dispatcher. That coroutine loads the
 * reactivation subscription, builds a route from its id and the payload's query parameters,
 * navigates, and reports back to JS through the success or error callback. The shared currentJob
 * field tracks only the latest attempt.
 */
package com.zendemex.features.home.navigation.routes

import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.features.home.navigation.routes.model.ReactivationWebviewPayload
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.route.ReactivationWebViewRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.await
import kotlinx.serialization.builtins.serializer

class OpenReactivationWebviewJSNavObserver(
    private val routeCoordinator: RouteCoordinator,
    private val getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
    private val mainDispatcher: CoroutineDispatcher,
) : JSNavObserver {
    override val event: NativeNavigationEvent
        get() = NativeNavigationEvent.OPEN_REACTIVATION_WEBVIEW

    /**
     * Holds the most recently launched attempt so the next event can cancel it; it is null when no
     * attempt is tracked.
     */
    private var currentJob: Job? = null

    override suspend fun register(handler: DataUpdateReceiverHandler) {
        handler.startObserving(
            eventName = event.eventName,
            payloadSerializer = ReactivationWebviewPayload.serializer(),
            Unit.serializer(),
        ) { data, success, error ->
            currentJob?.cancel()
            // The previous attempt is cancelled first, so when two events arrive quickly only the
            // second one navigates.
            currentJob = CoroutineScope(mainDispatcher).launch {
                try {
                    val queryParams = data.queryParameters

                    // The use case runs on Dispatchers.IO, and await suspends until its Rx source
                    // emits; execution then resumes on mainDispatcher for navigation.
                    val reactivationSubscription = withContext(Dispatchers.IO) {
                        getReactivationSubscriptionUseCase.get(
                            GetReactivationSubscriptionUseCase.Params(),
                        ).await()
                    }

                    val route = ReactivationWebViewRoute(
                        subscriptionId = reactivationSubscription.id,
                        screenEntryPoint = ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_HOME,
                        queryParams = queryParams,
                    )
                    routeCoordinator.navigateTo(route)
                    success(Unit)
                } catch (e: CancellationException) {
                    // Rethrown so that a superseded attempt ends quietly instead of reaching the
                    // error callback.
                    throw e
                } catch (e: Exception) {
                    // Any other failure is reported to the JS side.
                    error(
                        "OpenReactivationWebviewJSNavObserver",
                        "Failed to navigate to reactivation webview",
                        e,
                    )
                } finally {
                    // Clears the field only if it still holds this coroutine. If event B cancels
                    // event A's job, A's finally sees job B stored and leaves it in place.
                    if (currentJob === coroutineContext[Job]) {
                        currentJob = null
                    }
                }
            }
        }
    }
}

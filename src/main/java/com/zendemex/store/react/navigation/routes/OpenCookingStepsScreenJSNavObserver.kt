/*
 * Listens for the cooking-steps event from JavaScript and decodes each payload as a
 * CookingStepsScreenRoute. Each request, with its resolve callback, goes to a fresh
 * OpenCookingStepsScreenRequest run on the main dispatcher.
 */
package com.zendemex.store.react.navigation.routes

import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.galtezo.repositories.CookingStepsScreenResult
import com.galtezo.repositories.CookingStepsScreenRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Opens a recipe's cooking steps when the React store asks for them
 * ([OpenCookingStepsScreenRequest] carries out each request).
 */
class OpenCookingStepsScreenJSNavObserver(
    val routeCoordinator: RouteCoordinator,
    private val mainDispatcher: CoroutineDispatcher,
) : JSNavObserver {

    /**
     * startObserving uses this event's eventName as the name to listen for.
     */
    override val event = NativeNavigationEvent.OPEN_COOKING_STEPS_SCREEN

    override suspend fun register(handler: DataUpdateReceiverHandler) {
        // The serializers fix the types of the incoming data and of the result the request
        // resolves with. The callback's third argument is unused.
        handler.startObserving(
            event.eventName,
            CookingStepsScreenRoute.serializer(),
            CookingStepsScreenResult.serializer(),
        ) { data, resolve, _ ->
            withContext(mainDispatcher) {
                // Each event gets a new request built from this observer (whose routeCoordinator
                // is public), the decoded data and resolve. The request runs inside
                // withContext(mainDispatcher).
                OpenCookingStepsScreenRequest(this@OpenCookingStepsScreenJSNavObserver, data, resolve).run()
            }
        }
    }
}

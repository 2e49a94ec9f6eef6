/*
 * Links a JavaScript navigation event to the native edit-delivery flow. register subscribes the
 * handler to the OPEN_EDIT_DELIVERY_DRAWER event, decoding each request as EditDeliveryDrawerRoute
 * and encoding the reply as OpenEditDeliveryDrawerResult. For each request it navigates on the
 * main dispatcher to an EditDeliveryRoute opened at the reschedule destination. The route's result
 * callback turns the native outcome into the shared result type and passes it to complete, which
 * answers the JavaScript caller.
 */
package com.zendemex.store.react.navigation.routes

import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.route.EditDeliveryRoute
import com.galtezo.repositories.EditDeliveryDrawerRoute
import com.galtezo.repositories.EditDeliveryResult
import com.galtezo.repositories.OpenEditDeliveryDrawerResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OpenEditDeliveryDrawerJSNavObserver(
    private val routeCoordinator: RouteCoordinator,
    private val mainDispatcher: CoroutineDispatcher,
) : JSNavObserver {

    override val event = NativeNavigationEvent.OPEN_EDIT_DELIVERY_DRAWER

    override suspend fun register(handler: DataUpdateReceiverHandler) {
        handler.startObserving(
            eventName = event.eventName,
            payloadSerializer = EditDeliveryDrawerRoute.serializer(),
            resultSerializer = OpenEditDeliveryDrawerResult.serializer()
        ) { data, complete, _ ->
            withContext(mainDispatcher) {
                routeCoordinator.navigateTo(
                    route = EditDeliveryRoute(
                        weekId = data.week,
                        subscriptionId = data.subscriptionID,
                        entryPoint = EditDeliveryRoute.EntryPoint.CART,
                        feature = EditDeliveryRoute.Feature.EDIT_DELIVERY,
                        destination = EditDeliveryRoute.Destination.RescheduleDelivery(),
                        onResult = { result ->
                            complete(result.toReactEditDeliveryResult())
                        }
                    )
                )
            }
        }
    }

    /**
     * Only DeliveryRescheduled passes isOneOff through, and every other outcome reports
     * isOneTimeReschedule as false. The when is an expression with no else branch, so each new
     * result subtype needs a branch here before the code compiles.
     */
    private fun EditDeliveryRoute.EditDeliveryResult.toReactEditDeliveryResult(): OpenEditDeliveryDrawerResult {
        return when (this) {
            is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled -> OpenEditDeliveryDrawerResult(
                isOneTimeReschedule = this.isOneOff,
                result = EditDeliveryResult.DeliveryRescheduled
            )
            is EditDeliveryRoute.EditDeliveryResult.DeliverySkipped -> OpenEditDeliveryDrawerResult(
                isOneTimeReschedule = false,
                result = EditDeliveryResult.DeliverySkipped
            )
            is EditDeliveryRoute.EditDeliveryResult.DeliveryResized -> OpenEditDeliveryDrawerResult(
                isOneTimeReschedule = false,
                result = EditDeliveryResult.DeliveryResized
            )
            is EditDeliveryRoute.EditDeliveryResult.DeliveryDonated -> OpenEditDeliveryDrawerResult(
                isOneTimeReschedule = false,
                result = EditDeliveryResult.DeliveryDonated
            )
            is EditDeliveryRoute.EditDeliveryResult.ChooseMeals -> OpenEditDeliveryDrawerResult(
                isOneTimeReschedule = false,
                result = EditDeliveryResult.ChooseMeals
            )
            is EditDeliveryRoute.EditDeliveryResult.Cancelled -> OpenEditDeliveryDrawerResult(
                isOneTimeReschedule = false,
                result = EditDeliveryResult.Cancelled
            )
        }
    }
}

/*
 * Connects a JavaScript navigation event to native navigation. Once register has been called, each
 * open-edit-delivery-main-drawer event is decoded and opens the native edit-delivery route on the
 * main dispatcher. When that route reports its outcome, the outcome is converted and handed back
 * through resolve.
 */
package com.zendemex.features.home.navigation.routes

import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.route.EditDeliveryRoute
import com.galtezo.repositories.EditDeliveryMainDrawerRoute
import com.galtezo.repositories.EditDeliveryResult
import com.galtezo.repositories.OpenEditDeliveryDrawerResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OpenEditDeliveryMainDrawerJSNavObserver(
    private val routeCoordinator: RouteCoordinator,
    private val mainDispatcher: CoroutineDispatcher
) : JSNavObserver {

    override val event = NativeNavigationEvent.OPEN_EDIT_DELIVERY_MAIN_DRAWER

    /**
     * The payload is decoded with the EditDeliveryMainDrawerRoute serializer and the reply is
     * encoded with the OpenEditDeliveryDrawerResult serializer. The third callback argument is
     * unused here.
     */
    override suspend fun register(handler: DataUpdateReceiverHandler) {
        handler.startObserving(
            event.eventName,
            EditDeliveryMainDrawerRoute.serializer(),
            OpenEditDeliveryDrawerResult.serializer()
        ) { eventData, resolve, _ ->
            withContext(mainDispatcher) {
                // Navigation runs on mainDispatcher. resolve is called only later, inside the
                // route's result lambda, so the JS call stays unresolved while the drawer is open.
                // The entry point is fixed to HOME and the feature to EDIT_DELIVERY.
                routeCoordinator.navigateTo(
                    EditDeliveryRoute(
                        eventData.week,
                        eventData.subscriptionID,
                        EditDeliveryRoute.EntryPoint.HOME,
                        EditDeliveryRoute.Feature.EDIT_DELIVERY
                    ) { result ->
                        resolve(result.toReactEditDeliveryResult())
                    }
                )
            }
        }
    }

    /**
     * Maps each native result subtype one-to-one onto the bridge result. The when is used as a
     * value, so it has to cover every subtype.
     */
    private fun EditDeliveryRoute.EditDeliveryResult.toReactEditDeliveryResult(): OpenEditDeliveryDrawerResult {
        val osEditDeliveryResult = when (this@toReactEditDeliveryResult) {
            is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled -> EditDeliveryResult.DeliveryRescheduled
            is EditDeliveryRoute.EditDeliveryResult.DeliverySkipped -> EditDeliveryResult.DeliverySkipped
            is EditDeliveryRoute.EditDeliveryResult.DeliveryResized -> EditDeliveryResult.DeliveryResized
            is EditDeliveryRoute.EditDeliveryResult.DeliveryDonated -> EditDeliveryResult.DeliveryDonated
            is EditDeliveryRoute.EditDeliveryResult.ChooseMeals -> EditDeliveryResult.ChooseMeals
            is EditDeliveryRoute.EditDeliveryResult.Cancelled -> EditDeliveryResult.Cancelled
        }

        // Only DeliveryRescheduled carries isOneOff. Every other result, for example
        // DeliverySkipped, yields isOneOff = false.
        val isOneOff =
            (this@toReactEditDeliveryResult as? EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled)?.isOneOff ?: false

        return OpenEditDeliveryDrawerResult(
            isOneOff,
            osEditDeliveryResult
        )
    }

}

/*
 * Handles the JS unskip-delivery event. For each incoming route, it asks the flow handler what
 * should follow for the route's week. It then tells JS the delivery was unskipped and acts on the
 * follow-up event. Events reach this code only after register has been called. Each incoming
 * payload is handled inside a suspending callback, so the handler's result is awaited before
 * anything is sent back.
 */
package com.zendemex.delivery.actions.reactnative.api.observers

import com.zendemex.delivery.actions.reactnative.api.domain.UnskipActionFlowHandler
import com.zendemex.delivery.actions.reactnative.api.model.PostUnskipFlowEvent
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.galtezo.repositories.UnskipDeliveryResult
import com.galtezo.repositories.UnskipDeliveryResultResult
import com.galtezo.repositories.UnskipDeliveryRoute
import kotlinx.coroutines.rx3.await

internal class UnskipDeliveryJSObserver(
    private val unskipActionFlowHandler: UnskipActionFlowHandler,
    private val routeNavigator: RouteCoordinator,
) : JSNavObserver {
    override val event = NativeNavigationEvent.UNSKIP_DELIVERY

    override suspend fun register(handler: DataUpdateReceiverHandler) {
        handler.startObserving(
            eventName = event.eventName,
            payloadSerializer = UnskipDeliveryRoute.serializer(),
            resultSerializer = UnskipDeliveryResult.serializer()
        ) { route, sendEvent, _ ->
            val postUnskipFlowEvent = unskipActionFlowHandler.get(route.week).await()

            // The success reply goes out only after the handler result arrives; if awaiting it
            // throws, this line is never reached and no reply is sent.
            sendEvent(UnskipDeliveryResult(UnskipDeliveryResultResult.DeliveryUnskipped))

            // Only ChangePayment causes navigation, and it happens after the reply to JS; None
            // leaves the screen as it is.
            when (postUnskipFlowEvent) {
                is PostUnskipFlowEvent.ChangePayment -> routeNavigator.navigateTo(postUnskipFlowEvent.route)
                PostUnskipFlowEvent.None -> Unit
            }
        }
    }
}

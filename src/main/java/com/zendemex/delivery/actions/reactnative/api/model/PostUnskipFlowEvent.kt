/*
 * Result of an unskip flow: nothing more to do, or a route for changing payment.
 */
package com.zendemex.delivery.actions.reactnative.api.model

import com.zendemex.navigation.Route

internal sealed class PostUnskipFlowEvent {
    data object None : PostUnskipFlowEvent()
    data class ChangePayment(val route: Route) : PostUnskipFlowEvent()
}

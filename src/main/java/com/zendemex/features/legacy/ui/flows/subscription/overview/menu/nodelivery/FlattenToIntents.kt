package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import io.reactivex.rxjava3.functions.Function

/**
 * Emits the intents of a list one by one, in order.
 */
object FlattenToIntents : Function<List<NoDeliveryIntents>, Iterable<NoDeliveryIntents>> {
    override fun apply(intents: List<NoDeliveryIntents>): Iterable<NoDeliveryIntents> = intents
}

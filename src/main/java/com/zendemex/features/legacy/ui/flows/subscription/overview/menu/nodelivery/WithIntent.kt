package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import io.reactivex.rxjava3.functions.Function

/**
 * Adds, after the tracked events, the intent that remembers the position [intent] made visible.
 */
class WithIntent(private val intent: NoDeliveryIntents.OnItemVisible) :
    Function<List<NoDeliveryIntents>, List<NoDeliveryIntents>> {
    override fun apply(intents: List<NoDeliveryIntents>): List<NoDeliveryIntents> =
        intents + NoDeliveryIntents.OnNewLastVisibleItemSet(intent.position)
}

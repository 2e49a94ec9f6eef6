/*
 * Two states for an add-on subscription message: show a consumer event, or hide it.
 */
package com.zendemex.widgets.common.presentation

import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer

internal sealed interface AddonSubscriptionEvent {
    data class Show(val event: AddonSubscriptionConsumer.Event) : AddonSubscriptionEvent

    data object Hide : AddonSubscriptionEvent
}

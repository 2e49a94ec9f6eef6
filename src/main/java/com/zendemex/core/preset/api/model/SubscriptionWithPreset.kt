/*
 * Pairs a subscription with a preset, as the subscription-with-preset use case returns it.
 */
package com.zendemex.core.preset.api.model

import com.zendemex.subscription.api.model.Subscription

data class SubscriptionWithPreset(
    val subscription: Subscription,
    val preset: Preset
)

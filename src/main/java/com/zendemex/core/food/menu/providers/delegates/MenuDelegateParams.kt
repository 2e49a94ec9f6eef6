package com.zendemex.core.food.menu.providers.delegates

import com.zendemex.core.preset.api.model.SubscriptionWithPreset

/**
 * The menu of week [weekId] of [subscriptionWithPreset]'s subscription, fetched anew with [forceFetch].
 */
data class MenuDelegateParams(
    val subscriptionWithPreset: SubscriptionWithPreset,
    val weekId: String,
    val forceFetch: Boolean
)

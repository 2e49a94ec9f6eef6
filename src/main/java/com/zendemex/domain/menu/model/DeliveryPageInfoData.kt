/*
 * Bundles a subscription with its preset, a week's menu and the number of people.
 */
package com.zendemex.domain.menu.model

import com.zendemex.core.preset.api.model.SubscriptionWithPreset

data class DeliveryPageInfoData(
    val subscriptionWithPreset: SubscriptionWithPreset,
    val menu: Menu,
    val numberOfPeople: Int
)

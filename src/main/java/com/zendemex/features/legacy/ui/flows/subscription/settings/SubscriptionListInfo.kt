package com.zendemex.features.legacy.ui.flows.subscription.settings

import com.zendemex.blocked.message.domain.BlockedMessage
import com.zendemex.subscription.api.model.Subscription

/**
 * What the subscriptions list shows: the customer's active and cancelled subscriptions, and the
 * blocked-customer message.
 */
data class SubscriptionListInfo(
    val activeSubscriptions: List<Subscription>,
    val inactiveSubscriptions: List<Subscription>,
    val blockedMessage: BlockedMessage,
)

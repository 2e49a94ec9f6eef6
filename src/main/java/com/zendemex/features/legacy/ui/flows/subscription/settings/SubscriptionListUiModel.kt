package com.zendemex.features.legacy.ui.flows.subscription.settings

import com.zendemex.blocked.message.ui.BlockedMessageUiModel
import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionUiModel

/**
 * The rows of the subscriptions list (active first) and its blocked-customer message.
 */
data class SubscriptionListUiModel(
    val subscriptionListUiModel: List<SubscriptionUiModel>,
    val blockedMessageUiModel: BlockedMessageUiModel,
)

package com.zendemex.features.legacy.ui.flows.subscription.settings

import com.zendemex.blocked.message.domain.BlockedMessage
import com.zendemex.blocked.message.ui.BlockedMessageUiMapper
import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionUiModelMapper

/**
 * Rows of the subscriptions list: the active subscriptions (with their delivery window; they open
 * unless the customer is blocked), then the cancelled ones, greyed out with their reactivate link.
 */
class SubscriptionListMapper(
    private val subscriptionUiModelMapper: SubscriptionUiModelMapper,
    private val blockedMessageUiMapper: BlockedMessageUiMapper,
) {
    fun toUiModel(info: SubscriptionListInfo): SubscriptionListUiModel {
        val isBlocked = info.blockedMessage is BlockedMessage.Visible
        return SubscriptionListUiModel(
            subscriptionListUiModel = subscriptionUiModelMapper.apply(
                items = info.activeSubscriptions,
                isActiveSubscription = true,
                isCellEnabled = !isBlocked,
                showTime = true,
            ) + subscriptionUiModelMapper.apply(
                items = info.inactiveSubscriptions,
                isActiveSubscription = false,
                isCellEnabled = false,
                showTime = false,
            ),
            blockedMessageUiModel = blockedMessageUiMapper.map(info.blockedMessage),
        )
    }
}

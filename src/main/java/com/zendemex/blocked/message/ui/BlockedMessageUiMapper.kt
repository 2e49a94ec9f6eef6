package com.zendemex.blocked.message.ui

import com.zendemex.blocked.message.domain.BlockedMessage
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The texts of a [BlockedMessage]: a visible message names the billing problem and offers to
 * contact the company.
 */
class BlockedMessageUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {
    fun map(blockedMessage: BlockedMessage): BlockedMessageUiModel = when (blockedMessage) {
        is BlockedMessage.Visible -> BlockedMessageUiModel.Visible(
            message = stringProvider.getString("blockedCustomer.currentBillingProblem.message"),
            action = stringProvider.getString("blockedCustomer.currentBillingProblem.action"),
        )
        BlockedMessage.Hidden -> BlockedMessageUiModel.Hidden
    }
}

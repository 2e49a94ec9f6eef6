package com.zendemex.blocked.message.ui

/**
 * The blocked-customer message as shown: its [message] and the label of its [action].
 */
sealed class BlockedMessageUiModel {
    data class Visible(val message: String, val action: String) : BlockedMessageUiModel()

    data object Hidden : BlockedMessageUiModel()
}

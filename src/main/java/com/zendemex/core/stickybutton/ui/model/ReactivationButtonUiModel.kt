package com.zendemex.core.stickybutton.ui.model

/**
 * The sticky reactivation button of [subscriptionId]: its [text]; [EMPTY] for no button.
 */
data class ReactivationButtonUiModel(
    val subscriptionId: String,
    val text: String,
) {
    companion object {
        val EMPTY = ReactivationButtonUiModel(subscriptionId = "", text = "")
    }
}

package com.zendemex.route.deeplink.model.action

/**
 * Opens the next editable week with the customer wallet drawer; [uri] is the link that asked.
 */
data class OpenNextEditableWeekCustomerWalletDrawer(
    val uri: String,
) : MenuAction

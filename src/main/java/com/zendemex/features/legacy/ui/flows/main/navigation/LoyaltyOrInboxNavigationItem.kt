package com.zendemex.features.legacy.ui.flows.main.navigation

/**
 * The tab the home navigation puts before the account tab: the loyalty program, the inbox, or
 * neither.
 */
enum class LoyaltyOrInboxNavigationItem {
    LOYALTY_PROGRAM,
    INBOX,
    NONE,
}

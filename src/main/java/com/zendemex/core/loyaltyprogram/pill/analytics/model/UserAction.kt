/*
 * Lists the actions whose lowercased names LoyaltyPillHomeEvent writes into its tracking strings.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.model

enum class UserAction {
    DISPLAY,
    CLICK
}

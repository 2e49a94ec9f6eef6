/*
 * Names the screens that host a wallet pill, each with a display name and a source key.
 */
package com.zendemex.core.customerwallet.api.domain.model

enum class WalletPillSource(
    val screenName: String,
    val source: String,
) {
    HOME(screenName = "Home", source = "home"),
    MY_DELIVERIES(screenName = "My Deliveries", source = "myDeliveries")
}

package com.zendemex.account.settings.my.account.walletgifts

/**
 * The wallet and gifts rows of the account list: whether the wallet row shows its reminder badge.
 */
data class WalletGiftsUiState(
    val showReminder: Boolean = false,
)

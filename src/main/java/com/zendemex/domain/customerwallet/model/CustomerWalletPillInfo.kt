package com.zendemex.domain.customerwallet.model

import com.zendemex.country.api.model.Country

/**
 * The wallet pill's result for a week: [Default] when the wallet has benefits to show for it, [Empty]
 * when there is no pill.
 */
sealed class CustomerWalletPillInfo {

    data class Default(
        val pillInfo: PillInfo,
        val country: Country,
    ) : CustomerWalletPillInfo()

    data object Empty : CustomerWalletPillInfo()
}

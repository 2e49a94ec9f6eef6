package com.zendemex.core.customerwallet.mapper

import com.zendemex.domain.customerwallet.model.WalletBenefitInfo

/**
 * The short text a wallet benefit gets in the wallet pill ("20% off", "Free shipping").
 */
internal interface BenefitMessageMapper {
    fun apply(benefitInfo: WalletBenefitInfo): String
}

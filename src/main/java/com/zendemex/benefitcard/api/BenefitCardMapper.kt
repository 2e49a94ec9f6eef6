package com.zendemex.benefitcard.api

import com.zendemex.benefitcard.api.domain.model.BenefitCardSize
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo

/**
 * Draws a wallet benefit as a card of [size]: its value as the title, the boxes it covers, its
 * expiry and the buttons that use it. [isFullWidth] cards fill the screen's width; with
 * [showWeeklyDiscount] the card names this week's discount; [isCompact] leaves out the picture.
 */
interface BenefitCardMapper {
    fun apply(
        benefit: WalletBenefitInfo,
        size: BenefitCardSize,
        isFullWidth: Boolean = false,
        showWeeklyDiscount: Boolean = true,
        isCompact: Boolean = false,
    ): BenefitCardUiModel
}

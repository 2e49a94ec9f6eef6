/*
 * Models the sharing option that shows a call-to-action card. WithCTA is a HelloShareCardVariant
 * holding what the card mapper reads.
 */
package com.zendemex.features.sharingoptions.domain.model

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.domain.model.HelloShareCardVariant

sealed class HelloFriendsSharingOptions {
    /**
     * The referralTranslation may be NoData, and then the card mapper falls back to the static
     * mappers.
     */
    data class WithCTA(
        val creditAmount: ReferralAmount,
        val isFreebieIntoHelloShareEnabled: Boolean,
        val referralTranslation: CDPDiscountSchemeTranslation
    ) : HelloShareCardVariant
}

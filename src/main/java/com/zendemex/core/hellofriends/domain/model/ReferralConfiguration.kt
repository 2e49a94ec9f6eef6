package com.zendemex.core.hellofriends.domain.model

/**
 * The customer's referral programme settings: their [discountCode], the credit they earn per
 * converted friend ([rewardValue]), whether freebies are merged into Hello Share
 * ([isMergedProgram]) and the CDP experiment group and segment of the translations.
 */
data class ReferralConfiguration(
    val id: String,
    val discountCode: String,
    val rewardValue: Int,
    val isMergedProgram: Boolean,
    val initiativeGroup: String?,
    val metadata: Metadata?,
) {
    data class Metadata(val segmentId: String?)
}

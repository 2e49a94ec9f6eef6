/*
 * Decodes the configuration reply. id, discount_code and reward_value must be present, while an
 * absent merged flag defaults to false and an absent group or metadata to null.
 */
package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer's referral configuration as `referrals/v2/configuration/{customerUUID}` sends it.
 */
@Serializable
data class ReferralConfigurationRaw(
    @SerialName("id") val id: String,
    @SerialName("discount_code") val discountCode: String,
    @SerialName("reward_value") val rewardValue: Int,
    @SerialName("is_merged_program") val isMergedProgram: Boolean = false,
    @SerialName("initiative_group") val initiativeGroup: String? = null,
    @SerialName("metadata") val metadata: MetadataRaw? = null,
) {
    /**
     * Metadata may arrive without segment_id, which then decodes as null.
     */
    @Serializable
    data class MetadataRaw(@SerialName("segment_id") val segmentId: String? = null)
}

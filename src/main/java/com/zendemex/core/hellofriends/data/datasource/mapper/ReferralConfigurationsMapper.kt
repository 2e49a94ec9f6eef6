/*
 * Copies the configuration reply into the domain model field for field. A missing metadata object
 * stays null, while a present one is rebuilt and keeps its segment id, which may itself be null.
 */
package com.zendemex.core.hellofriends.data.datasource.mapper

import com.zendemex.core.hellofriends.data.datasource.model.ReferralConfigurationRaw
import com.zendemex.core.hellofriends.domain.model.ReferralConfiguration
import javax.inject.Inject

class ReferralConfigurationsMapper @Inject constructor() {

    fun toDomain(raw: ReferralConfigurationRaw): ReferralConfiguration = ReferralConfiguration(
        id = raw.id,
        discountCode = raw.discountCode,
        rewardValue = raw.rewardValue,
        isMergedProgram = raw.isMergedProgram,
        initiativeGroup = raw.initiativeGroup,
        metadata = raw.metadata?.let { ReferralConfiguration.Metadata(segmentId = it.segmentId) },
    )
}

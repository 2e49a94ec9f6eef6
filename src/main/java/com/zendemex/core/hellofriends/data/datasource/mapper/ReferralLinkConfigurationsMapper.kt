/*
 * Copies the link reply's friend discount and long referral link into the domain model as they
 * are, adding no formatting or tracking parameter.
 */
package com.zendemex.core.hellofriends.data.datasource.mapper

import com.zendemex.core.hellofriends.data.datasource.model.ReferralLinkConfigurationRaw
import com.zendemex.core.hellofriends.domain.model.ReferralLinkConfigurations
import javax.inject.Inject

class ReferralLinkConfigurationsMapper @Inject constructor() {

    fun toDomain(raw: ReferralLinkConfigurationRaw): ReferralLinkConfigurations = ReferralLinkConfigurations(
        shareCreditConfigurationValue = raw.shareCreditConfigurationValue,
        referralLink = raw.referralLink,
    )
}

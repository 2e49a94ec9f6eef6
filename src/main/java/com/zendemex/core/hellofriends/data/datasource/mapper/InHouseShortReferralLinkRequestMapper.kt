/*
 * Builds the body of the short link request from the domain request, with customerFirstName sent
 * as first_name and countryCode as country; locale and configuration id pass through unchanged.
 */
package com.zendemex.core.hellofriends.data.datasource.mapper

import com.zendemex.core.hellofriends.data.datasource.model.InHouseShortReferralLinkRequestRaw
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLinkRequest
import javax.inject.Inject

class InHouseShortReferralLinkRequestMapper @Inject constructor() {

    fun toRaw(request: InHouseShortReferralLinkRequest): InHouseShortReferralLinkRequestRaw = InHouseShortReferralLinkRequestRaw(
        firstName = request.customerFirstName,
        country = request.countryCode,
        locale = request.locale,
        referralConfigurationId = request.referralConfigurationId,
    )
}

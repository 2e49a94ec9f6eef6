/*
 * Turns the backend's short link reply into the domain link, keeping its short_url value as the
 * url.
 */
package com.zendemex.core.hellofriends.data.datasource.mapper

import com.zendemex.core.hellofriends.data.datasource.model.InHouseShortReferralLinkRaw
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLink
import javax.inject.Inject

class InHouseShortReferralLinkMapper @Inject constructor() {

    fun toDomain(raw: InHouseShortReferralLinkRaw): InHouseShortReferralLink = InHouseShortReferralLink(url = raw.shortUrl)
}

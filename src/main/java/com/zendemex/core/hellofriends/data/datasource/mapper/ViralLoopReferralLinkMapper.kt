/*
 * Maps the viral loop link reply to the domain link, keeping its link value as the url.
 */
package com.zendemex.core.hellofriends.data.datasource.mapper

import com.zendemex.core.hellofriends.data.datasource.model.ViralLoopReferralLinkRaw
import com.zendemex.core.hellofriends.domain.model.ViralLoopReferralLink
import javax.inject.Inject

class ViralLoopReferralLinkMapper @Inject constructor() {

    fun toDomain(raw: ViralLoopReferralLinkRaw): ViralLoopReferralLink = ViralLoopReferralLink(url = raw.link)
}

/*
 * Builds ShareDetails for sharing a referral link while keeping the link kind: a long
 * configuration becomes LongReferralLink and a short one becomes ShortReferralLink. The URL is
 * copied straight from the configuration's referralLink. The share message is delegated to
 * socialShareLinkMapper, which receives the same configuration, FIH flag and translation.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.hellofriends.sharingoptions.domain.mapper.HelloFriendsSocialShareLinkMapper
import javax.inject.Inject

class HelloFriendsShareDetailsMapper @Inject constructor(
    private val socialShareLinkMapper: HelloFriendsSocialShareLinkMapper,
) {

    /**
     * The when smart-casts linkConfiguration, so each branch calls the private overload for that
     * subtype. The call is resolved at compile time, not by recursion into this public function.
     */
    fun apply(
        linkConfiguration: HelloShareLinkConfiguration,
        isFIHEnabled: Boolean,
        referralTranslation: CDPDiscountSchemeTranslation
    ): ShareDetails = when (linkConfiguration) {
        is HelloShareLinkConfiguration.LongLinkConfiguration -> apply(linkConfiguration, isFIHEnabled, referralTranslation)
        is HelloShareLinkConfiguration.ShortLinkConfiguration -> apply(linkConfiguration, isFIHEnabled, referralTranslation)
    }

    /**
     * Produces the long-link variant; the URL and message both derive from the same
     * LongLinkConfiguration.
     */
    private fun apply(
        linkConfiguration: HelloShareLinkConfiguration.LongLinkConfiguration,
        isFIHEnabled: Boolean,
        referralTranslation: CDPDiscountSchemeTranslation
    ) = ShareDetails.LongReferralLink(
        url = linkConfiguration.referralLink,
        message = socialShareLinkMapper.apply(linkConfiguration, isFIHEnabled, referralTranslation)
    )

    /**
     * Mirrors the long-link overload; only the input subtype and the ShareDetails subtype differ.
     */
    private fun apply(
        linkConfiguration: HelloShareLinkConfiguration.ShortLinkConfiguration,
        isFIHEnabled: Boolean,
        referralTranslation: CDPDiscountSchemeTranslation
    ) = ShareDetails.ShortReferralLink(
        url = linkConfiguration.referralLink,
        message = socialShareLinkMapper.apply(linkConfiguration, isFIHEnabled, referralTranslation)
    )
}

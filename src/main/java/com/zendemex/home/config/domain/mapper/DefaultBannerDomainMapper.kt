/*
 * Converts raw banners to HomeBanner values, one output per input and in the same order. The
 * fields of each banner are grouped into UI, campaign, text and interaction parts.
 */
package com.zendemex.home.config.domain.mapper

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.home.config.api.mapper.BannerDomainMapper
import com.zendemex.home.config.api.model.HomeBanner

class DefaultBannerDomainMapper : BannerDomainMapper {
    /**
     * Nulls in the optional string fields become empty strings, and null argument lists become
     * empty lists. An empty input list gives an empty result.
     */
    override fun apply(banners: List<HomeBannerRaw>): List<HomeBanner> = banners.map { banner ->
        HomeBanner(
            type = banner.type,
            topBannerType = banner.topBannerType ?: "",
            subscriptionId = banner.subscriptionId ?: "",
            deliveryDateId = banner.deliveryDateId ?: "",
            homeBannerUI = HomeBanner.HomeBannerUI(
                imageURL = banner.imageURL ?: "",
                imageRes = banner.imageRes ?: -1,
                backgroundImageURL = banner.backgroundImageURL ?: "",
                backgroundColor = banner.backgroundColor ?: "",
                fontColor = banner.fontColor ?: "",
                elevation = banner.elevation
            ),
            homeBannerCampaign = HomeBanner.HomeBannerCampaign(
                campaignCategory = banner.campaignCategory,
                campaignID = banner.campaignID,
                campaignName = banner.campaignName
            ),
            homeBannerText = HomeBanner.HomeBannerText(
                headline = banner.headline,
                subHeadline = banner.subHeadline ?: "",
                message = banner.message,
                headlineArgs = banner.headlineArgs ?: emptyList(),
                messageArgs = banner.messageArgs ?: emptyList()
            ),
            homeBannerInteraction = HomeBanner.HomeBannerInteraction(
                linkURL = banner.linkURL,
                isDismissible = banner.isDismissable ?: true
            )
        )
    }
}

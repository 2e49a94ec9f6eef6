/*
 * Builds a CookbookCtaUiModel from either of two banner shapes. Title and subtitle are treated as
 * string keys and resolved through StringProvider. The link is turned into a UrlPresentation by
 * the factory. Both apply overloads fill the model in the same way: they copy the campaign fields
 * into Tracking unchanged and pass the subscription type through as given.
 */
package com.zendemex.core.cookbookcta.domain.mapper

import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel
import com.zendemex.core.cookbookcta.domain.model.CookbookHomeBanner
import com.zendemex.core.cookbookcta.domain.model.CookbookSubscriptionType
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

class CookbookCtaUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val urlPresentationFactory: UrlPresentationFactory
) {

    /**
     * The banner's title and subtitle are looked up as keys here, so they are not shown to the
     * user as they are.
     */
    fun apply(cookbookHomeBanner: CookbookHomeBanner, subscriptionType: CookbookSubscriptionType) = CookbookCtaUiModel(
        title = getDynamicApplangaString(cookbookHomeBanner.title),
        subtitle = getDynamicApplangaString(cookbookHomeBanner.subtitle),
        linkUrl = generateUrlPresentation(cookbookHomeBanner.linkUrl),
        subscriptionType = subscriptionType,
        tracking = CookbookCtaUiModel.Tracking(
            campaignCategory = cookbookHomeBanner.campaignCategory,
            campaignId = cookbookHomeBanner.campaignId,
            campaignName = cookbookHomeBanner.campaignName,
            type = cookbookHomeBanner.type
        )
    )

    /**
     * Does the same mapping for the home config banner, whose text, link and campaign data sit in
     * nested objects.
     */
    fun apply(homeBanner: HomeBanner, subscriptionType: CookbookSubscriptionType) = CookbookCtaUiModel(
        title = getDynamicApplangaString(homeBanner.homeBannerText.headline),
        subtitle = getDynamicApplangaString(homeBanner.homeBannerText.message),
        linkUrl = generateUrlPresentation(homeBanner.homeBannerInteraction.linkURL),
        subscriptionType = subscriptionType,
        tracking = CookbookCtaUiModel.Tracking(
            campaignCategory = homeBanner.homeBannerCampaign.campaignCategory,
            campaignId = homeBanner.homeBannerCampaign.campaignID,
            campaignName = homeBanner.homeBannerCampaign.campaignName,
            type = homeBanner.type
        )
    )

    private fun generateUrlPresentation(linkUrl: String): UrlPresentation {
        return urlPresentationFactory.fromValue(linkUrl)
    }

    /**
     * The shown text is whatever StringProvider returns for the key, because no fallback is
     * applied here.
     */
    private fun getDynamicApplangaString(key: String): String =
        stringProvider.getString(key)
}

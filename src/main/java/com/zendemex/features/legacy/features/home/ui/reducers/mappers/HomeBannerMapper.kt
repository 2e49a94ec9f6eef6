/*
 * Turns a configured home banner into the UI model for its layout, picking the layout from the
 * banner's type string through BannerType. Callers check supportMapping first and then call apply,
 * which sends each supported type to one builder. The top, small and big builders share the
 * campaign fields and the color fallbacks, while the cookbook builder hands the whole banner to
 * CookbookCtaUiModelMapper. The subscription id given to apply is used only to fill the
 * placeholder in top, small and big banner links.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.core.cookbookcta.domain.mapper.CookbookCtaUiModelMapper
import com.zendemex.core.cookbookcta.domain.model.CookbookSubscriptionType
import com.zendemex.data.configuration.model.feature.BannerType
import com.zendemex.design.component.banner.LegacyZestLargePromoBanner
import com.zendemex.design.component.banner.LegacyZestSmallPromoBanner
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel
import com.zendemex.features.legacy.features.home.ui.models.SubscriptionType
import com.zendemex.features.legacy.features.home.ui.util.getStringWithArgs
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.color.ColorProvider
import com.zendemex.support.presentation.model.ColorPresentation
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

/**
 * Holds no state of its own beyond the injected providers.
 */
internal class HomeBannerMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val cookbookCtaUiModelMapper: CookbookCtaUiModelMapper
) {

    /**
     * Returns false only when the type string resolves to BannerType.UNKNOWN, which is the one
     * case where apply throws.
     */
    fun supportMapping(item: HomeBanner): Boolean = BannerType.from(item.type) != BannerType.UNKNOWN

    /**
     * The subscription type goes unchanged into top, small and big models and is converted for
     * cookbook banners; the subscription id only reaches the link formatting.
     */
    fun apply(item: HomeBanner, subscriptionType: SubscriptionType, subscriptionId: String = ""): HomeBannerUiModel {
        return when (BannerType.from(item.type)) {
            BannerType.BIG -> mapToBig(item, subscriptionType, subscriptionId)
            BannerType.SMALL -> mapToSmall(item, subscriptionType, subscriptionId)
            BannerType.TOP_BANNER -> mapToTop(item, subscriptionType, subscriptionId)
            BannerType.COOKBOOK -> mapToCookbook(item, subscriptionType.mapToCookbookSubscription())
            // Reached only when the caller skipped supportMapping, which would have returned false
            // for this banner.
            BannerType.UNKNOWN -> throw IllegalArgumentException("Banner is not supported. Make sure to call supportMapping() before")
        }
    }

    private fun mapToTop(
        homeBanner: HomeBanner,
        type: SubscriptionType,
        subscriptionId: String
    ): HomeBannerUiModel.Top {
        // The image and link values are treated as string keys and resolved through stringProvider
        // before becoming URLs. The placeholder is replaced after that resolution, so the id
        // appears only if the resolved text contains the token. The colors use neutral_800 for
        // text and neutral_100 for background as the defaults passed to extractColorOrDefault.
        return HomeBannerUiModel.Top(
            imageURL = urlPresentationFactory.fromValue(stringProvider.getString(homeBanner.homeBannerUI.imageURL)),
            linkURL = urlPresentationFactory.fromValue(formatDeeplink(stringProvider.getString(homeBanner.homeBannerInteraction.linkURL), subscriptionId)),
            campaignCategory = homeBanner.homeBannerCampaign.campaignCategory,
            campaignID = homeBanner.homeBannerCampaign.campaignID,
            campaignName = homeBanner.homeBannerCampaign.campaignName,
            type = homeBanner.type,
            subscriptionType = type,
            title = stringProvider.getString(homeBanner.homeBannerText.headline),
            text = stringProvider.getString(homeBanner.homeBannerText.message),
            textColor = ColorPresentation.fromValue(homeBanner.homeBannerUI.fontColor).extractColorOrDefault(colorProvider.getColor(R.color.neutral_800)),
            backgroundColor = ColorPresentation.fromValue(homeBanner.homeBannerUI.backgroundColor).extractColorOrDefault(colorProvider.getColor(R.color.neutral_100))
        )
    }

    /**
     * Uses the same URL, campaign and color handling as the top banner, but puts headline, message
     * and colors into the small promo component's UiModel instead of flat fields.
     */
    private fun mapToSmall(
        item: HomeBanner,
        type: SubscriptionType,
        subscriptionId: String
    ) =
        HomeBannerUiModel.Small(
            imageURL = urlPresentationFactory.fromValue(stringProvider.getString(item.homeBannerUI.imageURL)),
            linkURL = urlPresentationFactory.fromValue(formatDeeplink(stringProvider.getString(item.homeBannerInteraction.linkURL), subscriptionId)),
            campaignCategory = item.homeBannerCampaign.campaignCategory,
            campaignID = item.homeBannerCampaign.campaignID,
            campaignName = item.homeBannerCampaign.campaignName,
            type = item.type,
            subscriptionType = type,
            promoModel = LegacyZestSmallPromoBanner.UiModel(
                headline = stringProvider.getString(item.homeBannerText.headline),
                message = stringProvider.getString(item.homeBannerText.message),
                fontColor = ColorPresentation.fromValue(item.homeBannerUI.fontColor).extractColorOrDefault(colorProvider.getColor(R.color.neutral_800)),
                backgroundColor = ColorPresentation.fromValue(item.homeBannerUI.backgroundColor).extractColorOrDefault(colorProvider.getColor(R.color.neutral_100))
            )
        )

    /**
     * Unlike the top and small builders, this one uses the image and link values as given instead
     * of resolving them through stringProvider, and it formats headline and message with their
     * argument lists. The configured headline fills the component's description, and the
     * component's own headline stays empty. The Configuration flags are the same for every big
     * banner.
     */
    private fun mapToBig(
        item: HomeBanner,
        type: SubscriptionType,
        subscriptionId: String
    ) =
        HomeBannerUiModel.Big(
            imageURL = urlPresentationFactory.fromValue(item.homeBannerUI.imageURL),
            linkURL = urlPresentationFactory.fromValue(formatDeeplink(item.homeBannerInteraction.linkURL, subscriptionId)),
            campaignCategory = item.homeBannerCampaign.campaignCategory,
            campaignID = item.homeBannerCampaign.campaignID,
            campaignName = item.homeBannerCampaign.campaignName,
            type = item.type,
            subscriptionType = type,
            promoModel = LegacyZestLargePromoBanner.UiModel(
                headline = "",
                description = stringProvider.getStringWithArgs(
                    item.homeBannerText.headline,
                    item.homeBannerText.headlineArgs
                ),
                message = stringProvider.getStringWithArgs(
                    item.homeBannerText.message,
                    item.homeBannerText.messageArgs
                ),
                fontColor = ColorPresentation.fromValue(item.homeBannerUI.fontColor)
                    .extractColorOrDefault(colorProvider.getColor(R.color.neutral_800)),
                backgroundColor = ColorPresentation.fromValue(item.homeBannerUI.backgroundColor)
                    .extractColorOrDefault(colorProvider.getColor(R.color.neutral_100)),
                configuration = LegacyZestLargePromoBanner.Configuration(
                    hasBadge = true,
                    isDark = false,
                    isDescriptionOnStart = true,
                    isSwipeEnabled = true
                )
            )
        )

    /**
     * The subscription id plays no part here; only the converted subscription type reaches
     * CookbookCtaUiModelMapper.
     */
    private fun mapToCookbook(item: HomeBanner, type: CookbookSubscriptionType) =
        HomeBannerUiModel.Cookbook(
            uiModel = cookbookCtaUiModelMapper.apply(item, type)
        )

    // Puts the subscription id in place of its placeholder in the deeplink
    private fun formatDeeplink(linkUrl: String, subscriptionId: String): String =
        linkUrl.replace(SUBSCRIPTION_ID_FORMAT, subscriptionId)

    companion object {
        // Every occurrence is replaced. For example, with id 42, a link ending in
        // ?sub=[SUBSCRIPTION_ID] ends in ?sub=42.
        private const val SUBSCRIPTION_ID_FORMAT = "[SUBSCRIPTION_ID]"
    }
}

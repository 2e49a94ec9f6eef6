/*
 * Converts a raw configured home banner into the top banner UI model. It resolves localized
 * headline and message text, colors with neutral fallbacks, an image taken from a URL or from a
 * resource, and a banner image type. A banner equal to HomeBannerRaw.EMPTY maps directly to the
 * empty UI model. Missing optional raw fields are filled with empty strings or false before
 * mapping.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import androidx.compose.ui.unit.dp

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.design.component.banner.TopBannerImageType
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerUiModel
import com.zendemex.features.legacy.features.home.ui.util.getStringWithArgs
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.color.ColorProvider
import com.zendemex.support.presentation.model.ColorPresentation
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

class HomeTopBannerMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    private val urlPresentationFactory: UrlPresentationFactory
) {

    @Suppress("CyclomaticComplexMethod")
    fun apply(item: HomeBannerRaw): HomeTopBannerUiModel =
        if (item == HomeBannerRaw.EMPTY) {
            // This early return skips every provider and factory call.
            HomeTopBannerUiModel.EMPTY
        } else {
            // Missing colors become empty strings before parsing, which leaves the choice of
            // fallback to the helper methods below.
            val fontAndIconColor = getFontAndIconColor(item.fontColor.orEmpty())
            val backgroundColor = getBackgroundColor(item.backgroundColor.orEmpty())
            // A remote image URL takes precedence, and the resource image is used only when
            // imageURL is null.
            val imageUrl: UrlPresentation = if (item.imageURL !=null) {
                urlPresentationFactory.fromValue(item.imageURL)
            } else {
                urlPresentationFactory.fromResource(item.imageRes)
            }
            val linkUrl = urlPresentationFactory.fromValue(item.linkURL)
            // A missing dismiss flag hides the close action icon.
            val isDissmissable = item.isDismissable ?: false
            val subscriptionId = item.subscriptionId ?: ""
            val deliveryDateId = item.deliveryDateId ?: ""
            // The headline and message are each resolved together with their own argument lists.
            val headline = stringProvider.getStringWithArgs(item.headline, item.headlineArgs)
            val message = stringProvider.getStringWithArgs(item.message, item.messageArgs)
            val closeAccessibility = stringProvider.getString("home.topBanners.close.button.accessibility")
            // The raw elevation number is converted to dp. For example, 4 becomes 4.dp.
            HomeTopBannerUiModel(
                imageURL = imageUrl,
                linkURL = linkUrl,
                campaignCategory = item.campaignCategory,
                campaignID = item.campaignID,
                campaignName = item.campaignName,
                subscriptionId = subscriptionId,
                deliveryDateId = deliveryDateId,
                headLine = headline,
                description = message,
                backgroundColor = backgroundColor,
                textAndIconColor = fontAndIconColor,
                isActionIconVisible = isDissmissable,
                actionIconAccessibility = closeAccessibility,
                topBannerImageType = getBannerImageType(item.topBannerType.orEmpty()),
                elevation = item.elevation.dp
            )
        }

    /**
     * neutral_800 is passed as the default to extractColorOrDefault.
     */
    private fun getFontAndIconColor(fontColor: String): Int =
        ColorPresentation
            .fromValue(fontColor)
            .extractColorOrDefault(colorProvider.getColor(R.color.neutral_800))

    /**
     * neutral_100 is passed as the default to extractColorOrDefault.
     */
    private fun getBackgroundColor(backgroundColor: String): Int =
        ColorPresentation
            .fromValue(backgroundColor)
            .extractColorOrDefault(colorProvider.getColor(R.color.neutral_100))

    /**
     * The match is exact and case-sensitive, so only "alternative" selects Alternative. "default",
     * an empty string and any other value all give Default.
     */
    private fun getBannerImageType(bannerType: String): TopBannerImageType {
        return bannerType.let {
            when (it) {
                "alternative" -> TopBannerImageType.Alternative
                "default" -> TopBannerImageType.Default
                else -> TopBannerImageType.Default
            }
        }
    }

    companion object
}

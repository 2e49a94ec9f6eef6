/*
 * Renders the reactivation home screen's promotional banners as a vertical list and picks a banner
 * style from each item's type. BannersHome walks the UI model's banners in order and builds one
 * ZestBanner per supported type, from the item's title, text, colors and image URL. Every banner
 * click goes through the private onClick helper. The helper first reports a BannerClick analytics
 * event with the campaign ID and type string, then passes the banner's link to the caller.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.data.configuration.model.feature.BannerType
import com.zendemex.design.component.banner.BannerContentVisibility
import com.zendemex.design.component.banner.BannerImagePosition
import com.zendemex.design.component.banner.CloseIconConfiguration
import com.zendemex.design.component.banner.TopBannerImageType
import com.zendemex.design.component.banner.ZestBanner
import com.zendemex.design.component.banner.ZestBannerTestTags
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.domain.reactivation.tracking.ReactivationHomeAnalyticsEvent.BannerClick
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationBannersSectionUiModel
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.design.component.banner.BannerType as ZestBannerType

/**
 * The analytics callback defaults to a no-op, so callers that track nothing can leave it out;
 * onLinkClicked has no default and must always be supplied.
 */
@Composable
fun BannersHome(
    modifier: Modifier,
    uiModel: ReactivationBannersSectionUiModel,
    onAnalyticsEvent: (ReactivationEvent) -> Unit = {},
    onLinkClicked: (UrlPresentation) -> Unit
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    uiModel.banners.forEach {
        // Only TOP_BANNER, BIG and SMALL produce a banner; any other type falls into the empty
        // else branch, emits nothing and takes no space in the column.
        when (it.type) {
            // Top banners hide their close icon, which is why its content description can stay
            // empty; each style gets its own test tag prefix so UI tests can tell the three apart.
            BannerType.TOP_BANNER -> ZestBanner(
                title = it.title,
                subtitle = it.text,
                backgroundColor = Color(it.backgroundColor),
                textColor = Color(it.textColor),
                type = ZestBannerType.TopBanner(
                    imageType = TopBannerImageType.Default,
                    closeIconConfiguration = CloseIconConfiguration(
                        closeIconContentDescription = "",
                        isCloseIconVisible = false
                    ),
                    contentVisibilityConfig = BannerContentVisibility()
                ),
                painter = composeImagePainter(it.imageURL),
                tags = ZestBannerTestTags(
                    prefix = "topBannerTestTag"
                ),
                onClick = { onClick(it.linkURL, it.campaignID, it.type.type, onAnalyticsEvent, onLinkClicked) }
            )
            BannerType.BIG -> ZestBanner(
                title = it.title,
                subtitle = it.text,
                backgroundColor = Color(it.backgroundColor),
                textColor = Color(it.textColor),
                type = ZestBannerType.LargeBanner(
                    contentVisibilityConfig = BannerContentVisibility()
                ),
                painter = composeImagePainter(it.imageURL),
                tags = ZestBannerTestTags(
                    prefix = "largeBannerTestTag"
                ),
                onClick = { onClick(it.linkURL, it.campaignID, it.type.type, onAnalyticsEvent, onLinkClicked) }
            )
            // Small banners put their image at the start edge, while big banners set only content
            // visibility and leave other layout options at their defaults.
            BannerType.SMALL -> ZestBanner(
                title = it.title,
                subtitle = it.text,
                backgroundColor = Color(it.backgroundColor),
                textColor = Color(it.textColor),
                type = ZestBannerType.SmallBanner(
                    imagePosition = BannerImagePosition.START
                ),
                painter = composeImagePainter(it.imageURL),
                tags = ZestBannerTestTags(
                    prefix = "smallBannerTestTag"
                ),
                onClick = { onClick(it.linkURL, it.campaignID, it.type.type, onAnalyticsEvent, onLinkClicked) }
            )
            else -> {}
        }
    }
}
private fun onClick(
    linkUrl: UrlPresentation,
    campaignId: String,
    type: String,
    onAnalyticsEvent: (ReactivationEvent) -> Unit,
    onLinkClicked: (UrlPresentation) -> Unit
) {
    // The click event is sent before the link is handed on, so it is reported ahead of any
    // navigation that handling the link might trigger.
    onAnalyticsEvent(BannerClick(campaignId, type))
    onLinkClicked(linkUrl)
}

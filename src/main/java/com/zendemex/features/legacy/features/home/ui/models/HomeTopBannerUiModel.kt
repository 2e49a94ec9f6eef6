/*
 * Holds what one home top banner needs to show itself: image and link URLs, campaign, subscription
 * and delivery date identifiers, headline and description text, colors, action icon settings,
 * image type and elevation. The companion object adds a fixed layout configuration for the legacy
 * Zest top banner view and an EMPTY placeholder.
 */
package com.zendemex.features.legacy.features.home.ui.models

import androidx.compose.ui.unit.Dp
import com.zendemex.design.component.banner.LegacyZestTopBannerView
import com.zendemex.design.component.banner.TopBannerImageType
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.support.presentation.model.UrlPresentation

data class HomeTopBannerUiModel(
    val imageURL: UrlPresentation,
    val linkURL: UrlPresentation,
    val campaignCategory: String,
    val campaignID: String,
    val campaignName: String,
    val subscriptionId: String,
    val deliveryDateId: String,
    val headLine: String,
    val description: String,
    val backgroundColor: Int,
    val textAndIconColor: Int,
    private val isActionIconVisible: Boolean,
    val actionIconAccessibility: String,
    val topBannerImageType: TopBannerImageType,
    val elevation: Dp,
) : UiModel {
    companion object {
        /**
         * Fixed layout for the legacy Zest banner: rounded corners, a card background, padding
         * between cards and the default banner type.
         */
        private val configuration: LegacyZestTopBannerView.Configuration = LegacyZestTopBannerView.Configuration(
            roundCornersShape = true,
            useCardBackground = true,
            shouldAddPaddingBetweenCard = true,
            bannerType = LegacyZestTopBannerView.BannerType.Default,
        )
        /**
         * Blank placeholder with no URLs, empty text and IDs, zero colors and no elevation; only
         * the action icon flag is true.
         */
        val EMPTY = HomeTopBannerUiModel(
            imageURL = UrlPresentation.None,
            linkURL = UrlPresentation.None,
            campaignCategory = "",
            campaignID = "",
            campaignName = "",
            subscriptionId = "",
            deliveryDateId = "",
            headLine = "",
            description = "",
            backgroundColor = 0,
            textAndIconColor = 0,
            isActionIconVisible = true,
            actionIconAccessibility = "",
            topBannerImageType = TopBannerImageType.Default,
            elevation = ZestElevation.none,
        )
    }
}

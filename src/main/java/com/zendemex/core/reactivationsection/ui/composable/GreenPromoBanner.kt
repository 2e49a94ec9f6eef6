/*
 * Shows a DiscountBannerUiModel as a design-system ZestBanner of the top-banner type. The headline
 * becomes the title and the description the subtitle. It is drawn with a primary200 background,
 * neutral800 text and the box-discount drawable. The banner only displays content: no data flows
 * back out of it.
 */
package com.zendemex.core.reactivationsection.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.core.reactivationsection.R
import com.zendemex.core.reactivationsection.ui.model.DiscountBannerUiModel
import com.zendemex.design.component.banner.BannerContentVisibility
import com.zendemex.design.component.banner.BannerType
import com.zendemex.design.component.banner.CloseIconConfiguration
import com.zendemex.design.component.banner.TopBannerImageType
import com.zendemex.design.component.banner.ZestBanner
import com.zendemex.design.component.banner.ZestBannerTestTags
import com.zendemex.design.foundation.ZestColor

/**
 * onClick is an empty lambda, so tapping the banner triggers nothing. The string given as the
 * prefix to ZestBannerTestTags is also applied as the outer testTag, so tests can locate the
 * banner by that one name.
 */
@Composable
fun GreenPromoBanner(
    uiModel: DiscountBannerUiModel,
    modifier: Modifier = Modifier
) {
    // The close icon is turned off and its description is empty, so this banner cannot be
    // dismissed here.
    ZestBanner(
        title = uiModel.headline,
        subtitle = uiModel.description,
        backgroundColor = ZestColor.Functional.primary200,
        textColor = ZestColor.Functional.neutral800,
        type = BannerType.TopBanner(
            imageType = TopBannerImageType.Default,
            closeIconConfiguration = CloseIconConfiguration(
                closeIconContentDescription = "",
                isCloseIconVisible = false
            ),
            contentVisibilityConfig = BannerContentVisibility()
        ),
        painter = painterResource(R.drawable.ic_box_discount),
        onClick = {},
        tags = ZestBannerTestTags(prefix = "greenPromoBannerTestTag"),
        modifier = modifier.testTag("greenPromoBannerTestTag")
    )
}

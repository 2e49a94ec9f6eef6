package com.zendemex.design.component.banner

/**
 * The layout of a [ZestBanner]: a top banner with its image at the end, a large banner with the
 * image above the texts, or a small banner with the image beside them.
 */
sealed class BannerType {
    data class TopBanner(
        val imageType: TopBannerImageType = TopBannerImageType.Default,
        val closeIconConfiguration: CloseIconConfiguration? = null,
        val contentVisibilityConfig: BannerContentVisibility = BannerContentVisibility(),
    ) : BannerType()

    data class LargeBanner(
        val contentVisibilityConfig: BannerContentVisibility = BannerContentVisibility(),
    ) : BannerType()

    data class SmallBanner(
        val imagePosition: BannerImagePosition = BannerImagePosition.START,
    ) : BannerType()
}

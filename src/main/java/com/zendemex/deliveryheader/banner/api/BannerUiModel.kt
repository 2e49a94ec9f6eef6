package com.zendemex.deliveryheader.banner.api

/**
 * A delivery header banner ready to draw; [EmptyBanner] draws nothing.
 */
interface BannerUiModel {
    object EmptyBanner : BannerUiModel
}

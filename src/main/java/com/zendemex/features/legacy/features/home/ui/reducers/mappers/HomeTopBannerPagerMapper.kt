package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPageUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPagerUiModel
import javax.inject.Inject

/**
 * The top banners carousel of a banner segment: one page per configured banner, in order.
 */
class HomeTopBannerPagerMapper @Inject constructor(
    private val homeTopBannerMapper: HomeTopBannerMapper,
) {
    fun apply(segment: Segment.Banner): HomeTopBannerPagerUiModel = HomeTopBannerPagerUiModel(
        segment.topHomeBannerRaws.map { HomeTopBannerPageUiModel(homeTopBannerMapper.apply(it)) },
    )
}

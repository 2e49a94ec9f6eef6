package com.zendemex.domain.reactivation.models

import com.zendemex.core.reactivationtipcarousel.domain.model.ReactivationTip
import com.zendemex.data.configuration.model.feature.HomeBannerRaw

/**
 * What the reactivation home shows beside the customer's own data: the reactivation [tips] and the
 * promotional banners of [bannerList], in their configured order.
 */
data class ReactivationHomeConfiguration(
    val tips: List<ReactivationTip>,
    val bannerList: List<HomeBannerRaw>,
)

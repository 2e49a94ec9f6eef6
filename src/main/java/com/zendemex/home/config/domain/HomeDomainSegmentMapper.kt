/*
 * Turns raw configuration segments into home domain models. Greeting segments are copied field by
 * field. Promotional segments are split into a header and two banner lists, and each part goes to
 * the injected header or banner mapper.
 */
package com.zendemex.home.config.domain

import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.data.configuration.model.feature.SegmentRaw
import com.zendemex.home.config.api.mapper.BannerDomainMapper
import com.zendemex.home.config.api.mapper.HeaderDomainMapper
import com.zendemex.home.config.api.model.HomeGreetings
import com.zendemex.home.config.api.model.HomePromotions

class HomeDomainSegmentMapper(
    private val bannerDomainMapper: BannerDomainMapper,
    private val headerDomainMapper: HeaderDomainMapper
) {

    fun mapTopGreetings(greetingSegment: SegmentRaw.Greeting): HomeGreetings {
        return HomeGreetings(
            titleFormat = greetingSegment.headline,
            subTitleFormat = greetingSegment.message
        )
    }

    fun mapToPromotional(promotionalSegment: SegmentRaw.Promotional): HomePromotions {
        return HomePromotions(
            headerDomainMapper.apply(promotionalSegment.header ?: HeaderRaw.EMPTY),
            bannerDomainMapper.apply(promotionalSegment.banners),
            bannerDomainMapper.apply(promotionalSegment.reactivationBanners)
        )
    }
}

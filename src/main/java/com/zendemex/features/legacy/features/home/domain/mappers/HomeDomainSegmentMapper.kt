/*
 * Converts the raw home layout segments from configuration into domain Segment objects, one for
 * one and in the same order. Each raw subtype has its own converter, and a missing header falls
 * back to HeaderRaw.EMPTY. Only the promotional path runs its header and banners through the
 * injected header and banner mappers; the other paths copy fields across.
 */
package com.zendemex.features.legacy.features.home.domain.mappers

import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.data.configuration.model.feature.SegmentRaw
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.domain.models.Tip
import com.zendemex.home.config.api.mapper.BannerDomainMapper
import com.zendemex.home.config.api.mapper.HeaderDomainMapper
import javax.inject.Inject

class HomeDomainSegmentMapper @Inject constructor(
    private val bannerDomainMapper: BannerDomainMapper,
    private val headerDomainMapper: HeaderDomainMapper
) {
    fun apply(item: List<SegmentRaw>): List<Segment> = item.map(::toDomainModel)

    /**
     * The when has no else branch, so adding a SegmentRaw subtype fails compilation until a branch
     * is added here.
     */
    private fun toDomainModel(segmentRaw: SegmentRaw): Segment = when (segmentRaw) {
        is SegmentRaw.Greeting -> toGreeting(segmentRaw)
        is SegmentRaw.Banner -> toBanner(segmentRaw)
        is SegmentRaw.Deliveries -> toDeliveries(segmentRaw)
        is SegmentRaw.Promotional -> toPromotional(segmentRaw)
        is SegmentRaw.Reactivation -> toReactivation(segmentRaw)
    }

    private fun toGreeting(greeting: SegmentRaw.Greeting) =
        Segment.Greeting(
            greeting.headline,
            greeting.message
        )

    /**
     * An empty priorities list is replaced by a single EMPTY banner, so topHomeBannerRaws is never
     * empty: [] becomes [EMPTY], while [a, b] stays [a, b].
     */
    private fun toBanner(banner: SegmentRaw.Banner): Segment.Banner {
        return Segment.Banner(
            header = banner.header ?: HeaderRaw.EMPTY,
            topHomeBannerRaws = banner.priorities.ifEmpty { listOf(HomeBannerRaw.EMPTY) }
        )
    }

    private fun toDeliveries(deliveries: SegmentRaw.Deliveries) =
        Segment.Deliveries(
            header = deliveries.header ?: HeaderRaw.EMPTY,
            weekIndexes = deliveries.weeks
        )

    private fun toPromotional(promotional: SegmentRaw.Promotional) =
        Segment.Promotional(
            header = headerDomainMapper.apply(promotional.header ?: HeaderRaw.EMPTY),
            homeBanner = bannerDomainMapper.apply(promotional.banners),
            reactivationBanners = bannerDomainMapper.apply(promotional.reactivationBanners)
        )

    /**
     * Passes tips through unchanged and rebuilds each tipsList entry as a Tip from its icon, title
     * and subtitle.
     */
    private fun toReactivation(reactivation: SegmentRaw.Reactivation) =
        Segment.Reactivation(
            reactivation.tips,
            reactivation.tipsList.map { Tip(it.icon, it.title, it.subtitle) }
        )
}

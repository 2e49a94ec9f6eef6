package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Makes sure the home has a top banner segment: the app's own banners (holiday shift, getting
 * started, ultimate unpause) show there even when the configuration lists none. Without one, an
 * empty banner segment is put where [Params.order] names "banner", else first. The loyalty banner
 * segment follows the top banners; whether it shows is decided when it loads (the loyalty home
 * banner feature).
 */
class UpdateHomeTopBannersSegmentsUseCase @Inject constructor() : UseCase<UpdateHomeTopBannersSegmentsUseCase.Params, List<Segment>> {

    override fun get(params: Params): Single<List<Segment>> = Single.fromCallable {
        val segments = params.segments.toMutableList()
        if (segments.none { it is Segment.Banner }) {
            val index = params.order.indexOf(TOP_BANNER).coerceIn(0, segments.size)
            segments.add(index, Segment.Banner(header = HeaderRaw.EMPTY, topHomeBannerRaws = listOf(HomeBannerRaw.EMPTY)))
        }
        segments.apply { add(indexOfFirst { it is Segment.Banner } + 1, Segment.LoyaltyBanner) }
    }

    data class Params(val order: List<String>, val segments: List<Segment>)

    private companion object {
        const val TOP_BANNER = "banner"
    }
}

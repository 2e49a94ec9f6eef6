package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The top banners the home configuration lists, for a customer with an active subscription; none
 * otherwise.
 */
class GetConfigurationBannerSegmentUseCase @Inject constructor() :
    ObservableUseCase<GetConfigurationBannerSegmentUseCase.Params, List<HomeBannerRaw>> {

    override fun observe(params: Params): Observable<List<HomeBannerRaw>> = Observable.just(
        if (params.isSubscriptionActive) params.configurationBanner.topHomeBannerRaws.filter { it != HomeBannerRaw.EMPTY } else emptyList(),
    )

    data class Params(val configurationBanner: Segment.Banner, val isSubscriptionActive: Boolean)
}

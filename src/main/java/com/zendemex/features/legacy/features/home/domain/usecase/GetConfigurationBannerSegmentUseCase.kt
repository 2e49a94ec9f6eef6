package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.helloshare.banner.usecase.UpdateLearnHelloShareBannerSegmentUseCase
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The top banners the home configuration lists, for a customer with an active subscription; none
 * otherwise. The referral banner among them takes the customer's referral credit and texts.
 */
class GetConfigurationBannerSegmentUseCase @Inject constructor(
    private val updateLearnHelloShareBannerSegmentUseCase: UpdateLearnHelloShareBannerSegmentUseCase,
) : ObservableUseCase<GetConfigurationBannerSegmentUseCase.Params, List<HomeBannerRaw>> {

    override fun observe(params: Params): Observable<List<HomeBannerRaw>> = updateLearnHelloShareBannerSegmentUseCase.observe(
        UpdateLearnHelloShareBannerSegmentUseCase.Params(
            if (params.isSubscriptionActive) params.configurationBanner.topHomeBannerRaws.filter { it != HomeBannerRaw.EMPTY } else emptyList(),
            params.isSubscriptionActive,
        ),
    )

    data class Params(val configurationBanner: Segment.Banner, val isSubscriptionActive: Boolean)
}

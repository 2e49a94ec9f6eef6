/*
 * Combines the banner streams into one ordered list: holiday shift, getting started, loyalty
 * challenge, ultimate unpause, then the configured banners. GetBannersToBeDisplayedUseCase then
 * drops the empty and closed ones. Any source emission rebuilds the list and restarts the
 * dismissal filtering on it.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.core.loyaltychallenge.domain.home.usecase.GetLoyaltyChallengeBannerUseCase
import com.zendemex.core.loyaltychallenge.ui.home.mapper.HomeLoyaltyChallengeBannerMapper
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases.GetUltimateUnpauseBannerSegmentUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The home's top banners while the loyalty home banner is off: holiday shift, getting started, the
 * loyalty challenge's, ultimate unpause, then the configured ones, less the empty and closed ones.
 */
class GetHomeTopBannersUseCase @Inject constructor(
    private val getBannersToBeDisplayedUseCase: GetBannersToBeDisplayedUseCase,
    private val getGettingStartedBannerSegmentUseCase: GetGettingStartedBannerSegmentUseCase,
    private val getHolidayDeliveryBannerSegmentUseCase: GetHolidayDeliveryBannerSegmentUseCase,
    private val getConfigurationBannerSegmentUseCase: GetConfigurationBannerSegmentUseCase,
    private val getUltimateUnpauseBannerSegmentUseCase: GetUltimateUnpauseBannerSegmentUseCase,
    private val getLoyaltyChallengeBannerUseCase: GetLoyaltyChallengeBannerUseCase,
    private val homeLoyaltyChallengeBannerMapper: HomeLoyaltyChallengeBannerMapper,
) : ObservableUseCase<HomeIntents.Internal.TopBanner.LoadBanners, List<HomeBannerRaw>> {

    /**
     * combineLatest waits for every source to emit once. Starting the loyalty challenge stream
     * with EMPTY keeps it from holding back the whole list. That EMPTY is filtered out later.
     * switchMap drops the dismissal subscription of the previous list, so only the newest list is
     * filtered and emitted.
     */
    override fun observe(params: HomeIntents.Internal.TopBanner.LoadBanners): Observable<List<HomeBannerRaw>> =
        Observable.combineLatest(
            getHolidayDeliveryBannerSegmentUseCase.observe(Unit),
            getGettingStartedBannerSegmentUseCase.observe(Unit),
            getLoyaltyChallengeBannerUseCase.observe(Unit).map(homeLoyaltyChallengeBannerMapper::apply).startWithItem(HomeBannerRaw.EMPTY),
            getUltimateUnpauseBannerSegmentUseCase.observe(Unit),
            getConfigurationBannerSegmentUseCase.observe(
                GetConfigurationBannerSegmentUseCase.Params(params.bannerSegment, params.isSubscriptionActive),
            ),
        ) { holidayDeliveryBanner, gettingStartedBanner, loyaltyChallengeBanner, ultimateUnpauseBanner, configurationBanners ->
            listOf(holidayDeliveryBanner, gettingStartedBanner, loyaltyChallengeBanner, ultimateUnpauseBanner) + configurationBanners
        }.switchMap(getBannersToBeDisplayedUseCase::observe)
}

/*
 * Builds the list of banners for the top of the home screen from several banner sources and passes
 * it through GetBannersToBeDisplayedUseCase, whose emissions are the result. The loyalty program
 * banner picks the path. An Onboarding value limits the candidates to the holiday delivery banner.
 * Any other value combines the holiday, getting started, loyalty challenge and ultimate unpause
 * banners with the configuration banners. The request intent supplies the configured banner
 * segment and whether the subscription is active.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.core.loyaltychallenge.domain.home.usecase.GetLoyaltyChallengeBannerUseCase
import com.zendemex.core.loyaltychallenge.ui.home.mapper.HomeLoyaltyChallengeBannerMapper
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyProgramBannerUseCase
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases.GetUltimateUnpauseBannerSegmentUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetHomeTopBannersForLoyaltyBannerEnabledUseCase @Inject constructor(
    private val getBannersToBeDisplayedUseCase: GetBannersToBeDisplayedUseCase,
    private val getGettingStartedBannerSegmentUseCase: GetGettingStartedBannerSegmentUseCase,
    private val getHolidayDeliveryBannerSegmentUseCase: GetHolidayDeliveryBannerSegmentUseCase,
    private val getLoyaltyProgramBannerUseCase: GetLoyaltyProgramBannerUseCase,
    private val getConfigurationBannerSegmentUseCase: GetConfigurationBannerSegmentUseCase,
    private val getUltimateUnpauseBannerSegmentUseCase: GetUltimateUnpauseBannerSegmentUseCase,
    private val getLoyaltyChallengeBannerUseCase: GetLoyaltyChallengeBannerUseCase,
    private val homeLoyaltyChallengeBannerMapper: HomeLoyaltyChallengeBannerMapper,
) : ObservableUseCase<HomeIntents.Internal.TopBanner.LoadBanners, List<HomeBannerRaw>> {

    /**
     * flatMap merges inner streams. When the loyalty program banner emits again, a new branch
     * starts, and the branches already started keep emitting into the same output.
     */
    override fun observe(
        params: HomeIntents.Internal.TopBanner.LoadBanners
    ): Observable<List<HomeBannerRaw>> = getLoyaltyProgramBannerUseCase()
        .flatMap { loyaltyProgramBanner ->
            when (loyaltyProgramBanner) {
                is LoyaltyProgramBanner.Onboarding -> {
                    fetchHolidayDeliveryBanner()
                }

                else -> {
                    fetchAllBanners(params.bannerSegment, params.isSubscriptionActive)
                }
            }
        }

    /**
     * Only the holiday banner source is subscribed on this path, so the candidate list always
     * holds exactly one banner.
     */
    private fun fetchHolidayDeliveryBanner(): Observable<List<HomeBannerRaw>> =
        getHolidayDeliveryBannerSegmentUseCase.observe(Unit)
            .switchMap { holidayDeliveryBanner ->
                getBannersToBeDisplayed(listOf(holidayDeliveryBanner))
            }

    /**
     * combineLatest emits nothing until each of the five sources has emitted once. After that it
     * rebuilds the list whenever any of them emits again.
     */
    private fun fetchAllBanners(bannerSegment: Segment.Banner, isSubscriptionActive: Boolean): Observable<List<HomeBannerRaw>> =
        Observable.combineLatest(
            getHolidayDeliveryBannerSegmentUseCase.observe(Unit),
            getGettingStartedBannerSegmentUseCase.observe(Unit),
            getLoyaltyChallengeBannerUseCase.observe(Unit).map(homeLoyaltyChallengeBannerMapper::apply).startWithItem(HomeBannerRaw.EMPTY),
            getUltimateUnpauseBannerSegmentUseCase.observe(Unit),
            getConfigurationBannerSegment(
                GetConfigurationBannerSegmentUseCase.Params(
                    configurationBanner = bannerSegment,
                    isSubscriptionActive = isSubscriptionActive,
                )
            ),
        ) { holidayDeliveryBanner, gettingStartedBanner, loyaltyChallengeBanner, ultimateUnpauseBanner, configurationBanners ->
            buildList {
                // The list keeps this order: holiday, getting started, loyalty challenge, ultimate
                // unpause, then all configuration banners. It is passed to GetBannersToBeDisplayedUseCase as built.
                add(holidayDeliveryBanner)
                add(gettingStartedBanner)
                // startWithItem makes this source begin with HomeBannerRaw.EMPTY, so the combined
                // list appears without waiting for the loyalty challenge source. EMPTY fills this
                // slot until that source emits.
                add(loyaltyChallengeBanner)
                add(ultimateUnpauseBanner)
                // Configuration banners come last, in the order their source emitted them, so a
                // two-item configuration list gives six candidates in total.
                addAll(configurationBanners)
            }
        }.switchMap { allBanners ->
            getBannersToBeDisplayed(allBanners)
        }

    /**
     * Both paths reach this through switchMap. A newer candidate list therefore unsubscribes the
     * filtering of the older one, and only the latest list's result is emitted.
     */
    private fun getBannersToBeDisplayed(
        bannerModels: List<HomeBannerRaw>
    ): Observable<List<HomeBannerRaw>> = getBannersToBeDisplayedUseCase.observe(bannerModels)

    /**
     * The Params carry the intent's banner segment and subscription flag unchanged to
     * GetConfigurationBannerSegmentUseCase.
     */
    private fun getConfigurationBannerSegment(
        params: GetConfigurationBannerSegmentUseCase.Params
    ): Observable<List<HomeBannerRaw>> = getConfigurationBannerSegmentUseCase.observe(params)
}

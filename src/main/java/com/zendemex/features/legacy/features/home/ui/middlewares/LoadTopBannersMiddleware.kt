/*
 * Answers LoadBanners by choosing one of two top-banner use cases based on the loyalty banner
 * feature flag. Each emitted banner list becomes a ShowBanners intent that reuses the header of
 * the requested segment. An empty list dismisses all top banners instead. The flag is read once
 * per intent, and the chosen use case's stream drives the output from then on.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.loyaltyhomebanner.domain.LoyaltyHomeBannerFeature
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeTopBannersForLoyaltyBannerEnabledUseCase
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeTopBannersUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadTopBannersMiddleware @Inject constructor(
    private val loyaltyHomeBannerFeature: LoyaltyHomeBannerFeature,
    private val getTopBannersForLoyaltyBannerEnabledUseCase: GetHomeTopBannersForLoyaltyBannerEnabledUseCase,
    private val getTopBannersUseCase: GetHomeTopBannersUseCase,
) : BaseMviMiddleware<HomeIntents.Internal.TopBanner.LoadBanners, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out HomeIntents.Internal.TopBanner.LoadBanners> {
        return HomeIntents.Internal.TopBanner.LoadBanners::class.java
    }

    override fun processIntent(
        intent: HomeIntents.Internal.TopBanner.LoadBanners,
        state: HomeState,
    ): Observable<HomeIntents> {
        // The flag Single is turned into an Observable, so the result keeps emitting for as long
        // as the selected use case does.
        return loyaltyHomeBannerFeature.isEnabled().flatMapObservable { isLoyaltyHomeBannerEnabled ->
            getBannersList(isLoyaltyHomeBannerEnabled, intent).map { bannersList ->
                if (bannersList.isEmpty()) {
                    // Zero banners leads to dismissing every top banner rather than showing an
                    // empty segment.
                    HomeIntents.Internal.TopBanner.Dismiss.All
                } else {
                    // Only the header is taken from the incoming segment, and the banners come
                    // from the fetched list. For example, a list of two banners gives a Banner
                    // segment holding those two under the original header.
                    HomeIntents.Internal.TopBanner.ShowBanners(Segment.Banner(intent.bannerSegment.header, bannersList))
                }
            }
        }
    }

    private fun getBannersList(
        isLoyaltyHomeBannerEnabled: Boolean,
        intent: HomeIntents.Internal.TopBanner.LoadBanners,
    ): Observable<List<HomeBannerRaw>> = if (isLoyaltyHomeBannerEnabled) {
        // The whole intent is passed on, so each use case reads what it needs from the intent
        // itself.
        getTopBannersForLoyaltyBannerEnabledUseCase.observe(intent)
    } else {
        getTopBannersUseCase.observe(intent)
    }

    /**
     * Wraps any throwable from the pipeline in a generic Error intent.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents {
        return HomeIntents.Error(throwable)
    }
}

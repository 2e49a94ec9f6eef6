/*
 * Answers LoadBanner by reading the loyalty banner feature flag once. When the flag is on, it
 * follows the banner provider's stream, and when it is off, it emits a single hide intent.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.loyaltyhomebanner.LoyaltyHomeBannerProvider
import com.zendemex.core.loyaltyhomebanner.domain.LoyaltyHomeBannerFeature
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadLoyaltyBannerMiddleware @Inject constructor(
    private val loyaltyHomeBannerProvider: LoyaltyHomeBannerProvider,
    private val loyaltyHomeBannerFeature: LoyaltyHomeBannerFeature,
) : BaseMviMiddleware<HomeIntents.Internal.LoyaltyBanner.LoadBanner, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Internal.LoyaltyBanner.LoadBanner> =
        HomeIntents.Internal.LoyaltyBanner.LoadBanner::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error =
        HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Internal.LoyaltyBanner.LoadBanner,
        state: HomeState
    ): Observable<HomeIntents> {
        return loyaltyHomeBannerFeature.isEnabled().flatMapObservable { isEnabled ->
            if (isEnabled) {
                // Every value the provider emits becomes a new ShowBanner. The result stays
                // subscribed for as long as the provider keeps emitting.
                loyaltyHomeBannerProvider.observe()
                    .map { HomeIntents.Internal.LoyaltyBanner.ShowBanner(it) }
            } else {
                // Emits one HideBanner and then completes, so the provider is never observed while
                // the flag is off.
                Observable.just(HomeIntents.Internal.LoyaltyBanner.HideBanner)
            }
        }
    }
}

/*
 * Handles a loyalty banner click by fetching the loyalty banner deeplink, turning it into a URL
 * presentation, and emitting two intents. Navigation to that presentation comes first, then a
 * click analytics event. The deeplink and presentation are computed directly inside processIntent,
 * before the returned Observable is built.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.loyaltyhomebanner.domain.GetLoyaltyHomeBannerDeeplink
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.support.presentation.url.UrlPresentationFactory

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ClickLoyaltyHomeBannerMiddleware @Inject constructor(
    private val getLoyaltyHomeBannerDeeplink: GetLoyaltyHomeBannerDeeplink,
    private val urlPresentationFactory: UrlPresentationFactory
) : BaseMviMiddleware<HomeIntents.LoyaltyBannerClick, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.LoyaltyBannerClick> = HomeIntents.LoyaltyBannerClick::class.java
    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(intent: HomeIntents.LoyaltyBannerClick, state: HomeState): Observable<HomeIntents> {
        return getLoyaltyHomeBannerDeeplink.get()
            .let(urlPresentationFactory::fromValue)
            .let { presentation ->
                Observable.just(
                    HomeIntents.Internal.LoyaltyBanner.NavigateToLoyalty(presentation),
                    HomeIntents.Analytics.TrackLoyaltyBanner(HomeIntents.Analytics.TrackLoyaltyBanner.Interaction.Click)
                )
            }
    }
}

/*
 * Turns a carousel page creation intent into one DISPLAY analytics intent. It does no I/O and does
 * not read the home state; it only copies the intent's campaign fields into TopBannerInteraction.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DisplayTopBannersCarouselPageMiddleware @Inject constructor() :
    BaseMviMiddleware<HomeIntents.TopBanner.CreateCarouselPage, HomeIntents, HomeState>() {
    override fun getFilterType() = HomeIntents.TopBanner.CreateCarouselPage::class.java

    override fun processIntent(
        intent: HomeIntents.TopBanner.CreateCarouselPage,
        state: HomeState
    ): Observable<HomeIntents> {
        // The delivery date id fills the argument slot where the close middleware passes a week
        // id. The stream completes right after this single item.
        return Observable.just(
            HomeIntents.Analytics.TopBannerInteraction(
                intent.campaignCategory,
                intent.campaignId,
                intent.campaignName,
                intent.subscriptionId,
                intent.deliveryDateId,
                HomeIntents.Analytics.InteractionType.DISPLAY
            )
        )
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}

/*
 * Reacts to a top banner click by emitting a click analytics intent built from the banner's
 * campaign and delivery fields. A banner whose campaign ID matches the unpause mapper's tracking
 * code first records home banner as the ultimate unpause entry point. Once that completes, it
 * emits the tracking intent followed by an intent to open ultimate unpause for the banner's
 * delivery date and subscription.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.mapper.HomeUltimateUnpauseBannerMapper
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerUiModel
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseEntryPoint
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases.SetUltimateUnpauseEntryPointUseCase
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ClickTopBannerMiddleware @Inject constructor(
    private val setUltimateUnpauseEntryPointUseCase: SetUltimateUnpauseEntryPointUseCase
) : BaseMviMiddleware<HomeIntents.TopBanner.Click, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.TopBanner.Click::class.java
    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.TopBanner.Click,
        state: HomeState
    ): Observable<HomeIntents> = with(intent.uiModel) {
        // Built before the branch so both paths emit the same tracking intent.
        val interaction = toTrackingIntent()

        if (isUltimateUnpauseBanner()) {
            // andThen subscribes to the Observable only after the entry point is stored, so if
            // storing fails, neither the tracking nor the open intent is emitted.
            setUltimateUnpauseEntryPointUseCase.execute(UltimateUnpauseEntryPoint.HOME_BANNER)
                .andThen(
                    Observable.just(interaction, toOpenUltimateUnpauseIntent())
                )
        } else {
            Observable.just(interaction)
        }
    }

    /**
     * The banner's deliveryDateId is reported as the tracking event's weekId.
     */
    private fun HomeTopBannerUiModel.toTrackingIntent() =
        HomeIntents.Analytics.TopBannerInteraction(
            campaignCategory = campaignCategory,
            campaignId = campaignID,
            campaignName = campaignName,
            subscriptionId = subscriptionId,
            weekId = deliveryDateId,
            interaction = HomeIntents.Analytics.InteractionType.CLICK
        )

    private fun HomeTopBannerUiModel.toOpenUltimateUnpauseIntent() =
        HomeIntents.Internal.OpenUltimateUnpause(deliveryDateId, subscriptionId)

    /**
     * Recognition rests only on campaignID, so any banner given the same campaign ID would also
     * open ultimate unpause.
     */
    private fun HomeTopBannerUiModel.isUltimateUnpauseBanner() =
        campaignID == HomeUltimateUnpauseBannerMapper.TITLE_TRACKING_CODE
}

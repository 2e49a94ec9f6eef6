/*
 * Turns banner analytics actions into tracker calls. Each execute launches a coroutine on the
 * given dispatcher in the injected scope and splits the action into its week and event. It then
 * sends a display or click event built from the week's first two components. Each tracker result
 * is awaited with Timber::e passed as its handler.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.benefitbanner.api.analytics.BenefitBannerTracker
import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.widgetframework.api.composable.await
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class StoreLoyaltyBannerWidgetActionReceiver(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val benefitBannerTracker: BenefitBannerTracker
) : ActionReceiver<BenefitBannerAnalyticsAction> {
    override fun execute(action: BenefitBannerAnalyticsAction) {
        scope.launch(dispatcher) {
            val (week, bannerEvent) = action
            when (bannerEvent) {
                BannerEvent.DISPLAYED -> {
                    // Destructuring is positional, so WeekId's first two components become the
                    // country code and the week value. Reordering them would swap the values sent
                    // to the tracker.
                    val (countryCode, weekValue) = week
                    benefitBannerTracker.trackBannerDisplayEvent(countryCode, weekValue).await(Timber::e)
                }
                BannerEvent.CLICKED -> {
                    val (countryCode, weekValue) = week
                    benefitBannerTracker.trackBannerClickEvent(countryCode, weekValue).await(Timber::e)
                }
            }
        }
    }
}

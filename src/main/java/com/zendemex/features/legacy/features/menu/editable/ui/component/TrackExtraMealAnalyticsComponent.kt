/*
 * Sends a price monitoring event when a loaded menu contains a recipes carousel with an extra-meal
 * promo card. Two chained requests on the io scheduler fetch the subscription id and then the
 * tracking info. Failures are logged through Timber, and both disposables join the component's
 * composite.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.features.menu.editable.ui.base.EditableWeekInternal
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceRecipesCarouselInfo
import com.zendemex.food.analytics.Screen
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.price.monitoring.PriceMonitoringEvent
import com.zendemex.price.monitoring.domain.GetPriceMonitoringTrackingInfo
import com.zendemex.price.monitoring.model.PriceJourney
import com.zendemex.price.monitoring.model.PriceWidget
import com.zendemex.rx.extensions.addTo
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

internal class TrackExtraMealAnalyticsComponent @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val priceMonitoringTrackingInfo: GetPriceMonitoringTrackingInfo,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider
) : BaseEditableMenuAssociate(), EditableWeekInternal {

    fun trackEvent(editableMenuItemList: List<EditableMenuItem>) {
        // Returns early without any request when the list has no carousel or its promo card is not
        // ExtraMealsPromoCardInfo.Info.
        val (weekId, shouldTrackEvent) = shouldTrackEvent(editableMenuItemList)
        if (!shouldTrackEvent) return
        // The second request starts only from this success callback, so price info is looked up
        // with the subscription id just fetched.
        currentSubscriptionIdProvider.getId().subscribeOn(Schedulers.io()).subscribe({ subId ->
            trackPriceMonitoring(weekId, subId)
        }, Timber::e).addTo(getCompositeDisposable())
    }

    private fun trackPriceMonitoring(weekId: String, subId: String) {
        priceMonitoringTrackingInfo
            .get(GetPriceMonitoringTrackingInfo.Params(WeekId(weekId, subId)))
            .subscribeOn(Schedulers.io()).subscribe({
                // Screen, widget and journey are fixed here; only the fetched tracking info varies
                // between events.
                trackingEventProcessor.track(
                    PriceMonitoringEvent(
                        Screen.MY_DELIVERIES.label,
                        PriceWidget.ONE_OFF_SELECT_MEALS,
                        PriceJourney.ACTIVE,
                        it
                    )
                )
            }, Timber::e).addTo(getCompositeDisposable())
    }

    /**
     * Only the first carousel item is used. The return inside let exits with that carousel's week
     * id and the promo-card check. Without a carousel the result is an empty id with false, and
     * trackEvent never reads that id.
     */
    private fun shouldTrackEvent(editableMenuItemList: List<EditableMenuItem>): Pair<String, Boolean> =
        editableMenuItemList.find { it is MenuViewInterfaceRecipesCarouselInfo }?.let { carouselData ->
            val recipeCarousalData = carouselData as MenuViewInterfaceRecipesCarouselInfo
            return recipeCarousalData.weekId to (recipeCarousalData.extraMealsPromoCardInfo is ExtraMealsPromoCardInfo.Info)
        } ?: "" to false
}

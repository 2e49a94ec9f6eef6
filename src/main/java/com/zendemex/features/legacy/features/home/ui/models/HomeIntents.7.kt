package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.support.mvi.Intent

/**
 * Sealed, so a when over HomeIntents must list every subtype to be exhaustive.
 */
internal sealed class HomeIntents : Intent {
    object LoadInitialData : HomeIntents()

    object NoSubscriptionError : HomeIntents()

    data class OnTrackClick(val weekId: String) : HomeIntents()

    sealed class Internal : HomeIntents() {

        /**
         * Extends HomeIntents rather than Internal, so a branch on Internal does not catch these;
         * each subclass overrides weekId from its own constructor.
         */
        sealed class WeekActions(open val weekId: String) : HomeIntents() {
            data class Hide(override val weekId: String) : WeekActions(weekId)
            data class ShowEditDeliveryActions(override val weekId: String) : WeekActions(weekId)

            data class ShowStoreActionForSkippedWeek(
                override val weekId: String,
            ) : WeekActions(
                weekId,
            )

            data class ShowDeliverySupport(override val weekId: String) : WeekActions(weekId)
        }

        /**
         * deliveryType is private, yet it still counts in equals, hashCode and toString because it
         * is a data class constructor property.
         */
        data class TrackOpenWeek(
            private val deliveryType: HomeDeliveryUiModel.DeliveryType,
            val clickSource: HomeDeliveriesDelegate.ClickSource,
            val deliveryStatus: DeliveryStatus,
            val weekId: String,
            val subscriptionId: String,
        ) : HomeIntents()
    }

    data class RateDeliveryClicked(
        val weekId: String,
        val deliveryStatus: DeliveryStatus,
    ) : HomeIntents()

    data class ResumeWeek(
        val weekId: String,
        val weekStatus: DeliveryStatus,
    ) : HomeIntents()

    data class SelectMealsClicked(
        val data: HomeDeliveryActionsUiModel.Type.SelectMeals,
        val subscriptionId: String,
    ) : HomeIntents()

    sealed class Tracer : HomeIntents() {
        object StopTracing : Tracer()
    }

    /**
     * Its nested classes extend HomeIntents directly, so a check against TopBanner matches none of
     * them; handle each by its own type.
     */
    sealed class TopBanner : HomeIntents() {

        data class Close(
            val campaignCategory: String,
            val campaignId: String,
            val subscriptionId: String,
            val weekId: String,
            val campaignName: String,
        ) : HomeIntents()

        data class CreateCarouselPage(
            val subscriptionId: String,
            val deliveryDateId: String,
            val campaignId: String,
            val campaignCategory: String,
            val campaignName: String,
        ) : HomeIntents()

        data class Click(val uiModel: HomeTopBannerUiModel) : HomeIntents()
    }

    data object LoyaltyBannerClick : HomeIntents()
}

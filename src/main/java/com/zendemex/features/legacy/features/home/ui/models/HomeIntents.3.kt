package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesTrackingEvent
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.support.mvi.Intent

/**
 * Sealed, so a `when` over intents can be exhaustive without an else branch.
 */
sealed class HomeIntents : Intent {
    sealed class Analytics : HomeIntents() {
        data object TrackPastDeliveriesClick : Analytics()

        /**
         * A plain class, not a data class, so two instances with the same pair are never equal.
         */
        class TrackWeekOrder(val data: Pair<String, DeliveryStatus>) : Analytics()

        data class TrackCookMeals(val weekId: String, val deliveryStatus: DeliveryStatus) : Analytics()

        data class TrackDeliveryHeaderActionButtonClick(val weekStatus: DeliveryStatus) : Analytics()

        /**
         * Also a plain class, so equality is by identity; areMealsPreSelected may be null.
         */
        class TrackNewWeekOrder(val weekId: String, val areMealsPreSelected: Boolean?) : Analytics()

        data class TrackNewWeekOrderCollapsedChanged(val expanded: Boolean, val weekId: String) : Analytics()

        data class TrackLoyaltyBanner(val interaction: Interaction) : Analytics() {
            enum class Interaction {
                Click,
                Show,
            }
        }

        data class TrackCrossSellingAnalytics(val type: Type, val currentHfWeek: String) : Analytics() {
            enum class Type {
                Click,
                Displayed,
            }
        }
        data class TrackRateMealsClick(val weekId: String) : Analytics()
        data class TrackRateMealsDisplayed(val weekId: String, val deliveredDate: String) : Analytics()
        data class TrackBannerInteraction(
            val campaignCategory: String,
            val campaignID: String,
            val campaignName: String,
            val type: String,
            val interaction: InteractionType,
        ) : Analytics()

        data class TrackFutureWeeks(
            val session: MyDeliveriesTrackingEvent.FutureWeeks.Session,
            val deliveryDates: List<DeliveryDate>,
        ) : Analytics()

        data class TrackHomeDeliveryCheckInButtonClicked(
            val deliveryDateId: String,
            val accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow,
        ) : Analytics()
        data class TrackSkippedWeekViewMenu(val menuWeekId: String) : Analytics()

        enum class InteractionType {
            CLICK,
            DISPLAY,
            CLOSE,
        }
    }

    /**
     * The throwable is private, so handlers cannot read it back from this intent; data-class
     * equality still compares it.
     */
    data class Error(private val e: Throwable) : HomeIntents()

    object Ignored : HomeIntents()

    sealed class Internal : HomeIntents() {
        /**
         * Intent to check if a weekly banner should be shown at [weekIndex].
         */
        data class CheckForWeeklyBanner(
            val weekIndex: Int,
            val domainModel: HomeDeliveryModel,
        ) : HomeIntents()

        /**
         * Like CheckForWeeklyBanner, this extends HomeIntents rather than Internal.
         */
        data object CloseEarlyCheckInPill : HomeIntents()
    }
}
